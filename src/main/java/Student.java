/**
    Student is a simple storage class to hold a user's personal information
    for Gradequick.
*/

public class Student implements Comparable<Student> {
	private String id;	
	private String last;
	private String first;
	private int raw;
	private int curve;
	
	/** Set id, last, and first from a line of the form "L1234567, Last, First, score" as
	    read in from a file. The input line is broken into a String[] and then
	    passed to this constructor. Raw and curve are set to the score
	    in the fourth column, or -1 if it is missing or not a number.
	*/
	public Student( String[] parts ) {
	    // parts needs at least three entries, or this throws before the score is handled.
	    id = parts[0].trim();
	    last = parts[1].trim();
	    first = parts[2].trim();
	    
	    // Replace all instances of the String "/comma/" with the String ",".
	    first = first.replaceAll("/comma/",",");
	    last = last.replaceAll("/comma/",",");

		try {
			// A missing parts[3] or a non-numeric score throws, and both cases land in the catch
			// below. The curve starts equal to the raw score.
			setRaw(Integer.parseInt(parts[3].trim()));
 			setCurve(getRaw());
 		}
 	    catch (Exception e) {
		    // Missing or unparsable score.
		    setRaw(-1);
		    // -1 marks a student with no score. The GQ formatters print "**" for any negative
		    // curve.
		    setCurve(-1);
		}
	}	    	

	/** Set the id and set the name to lastname with no first name. Raw and curve are set to -1. */
	public Student( int id, String lastname ) {
	    // The numeric id is stored as its decimal string.
	    this.id = id+"";
	    last = lastname.trim();
	    first = "";
	    setRaw(-1);
	    setCurve(-1);
	}
	    
	/** Return the name of the student in the form "id first last". */
	public String getName() {
		return id + " " + first + " " + last;
	}
	
	/** Return the name, in the form - Last, First padded to 26 columns, followed by the curve (or "**" if none). */
	public String getGQName() {
	    // Names longer than 26 characters are not cut, so the curve column shifts right for them.
	    String result = last + ", " + first;
	    // e.g. - "Last, First" followed by spaces to the 26th column of a gradequick file.
	    while (result.length()<26) result = result+" ";
    	if ( curve<0 ) 
	    	result = result + "**";
	    else 
		    result = result + curveString(); 
	    return result;
    }
    
    /** Returns the id number, formatted for the gradequick file - 10 columns. */
    public String getGQID() {
    	// Ids of 10 or more characters are not cut, because padding only lengthens.
    	String result = id; 
    	while ( result.length()<10 ) result=result+" ";
    	if ( curve<0 ) 
	    	result += "**";
    	else 
            result = result + curveString(); 
    	return result;
    }
         
 	
    public String getLast() { return last; }
    
    public String getFirst() { return first; }
    
    public void setRaw( int raw ) { this.raw = raw; }
    
    public int getRaw() { return raw; }
    
    public void setCurve( int score ) { curve=score; }
    
    public int getCurve() { return curve; }

    /** Return a 3 character String, padded with leading spaces if necessary, for the curve score. */
    public String curveString() {
	    // Short values get leading spaces, so 7 gives "  7" and 100 stays "100".
	    String result = curve+"";
    	while ( result.length()<3 ) result = " "+result;
    	return result;
    }

    /** Compares students first by lastname and then by firstname. Ignores case. */
    /** 
        Return a negative integer if this student's full name is less than other's name,
        zero if equal, and a positive integer if greater than.
    */
    @Override
    public int compareTo( Student other ) {
	    // Upper-casing both sides gives a case-insensitive order, so "smith" ties with "Smith".
	    String last = this.last.toUpperCase(); 
	    String first = this.first.toUpperCase();
    	String other_last = other.getLast().toUpperCase();
    	String other_first = other.getFirst().toUpperCase();

	    // First names only break ties between equal last names.
	    if (last.equals(other_last)) return (first.compareTo(other_first)); 

	    else return (last.compareTo(other_last));
    }
}
