import java.util.ArrayList;
import java.util.Collections;

/** 
    Stats keeps track of numeric scores, and provides some basic stats and other useful information.
*/
public class Stats {

    private ArrayList<Integer> scores; // List of scores.
    private int n; // Number of scores (size of scores)
    private int sum; // Sum of scores.
    
    /** Constructor. */
    public Stats() {
	    scores = new ArrayList<Integer>();
	    n=0;
	    sum=0;
    }

    /** Add an int to scores. */
    public void add(int x) {
	    scores.add(x);
	    sum+=x;
	    n++;
    }

    /** Add an int passed to the method as a String. */
    public void add(String s) {
	    add(Integer.parseInt(s));
    }

    /** Return the mean/average score. */
    /** Truncates to two decimal places. */
    public double mean() {
        if ( n==0 ) return 0;
        // Integer math truncates before scaling back. For example, sum 5 and n 3 give 500/3 = 166,
        // which returns 1.66.
        return (sum*100)/n/100.0;
    }

    /* Return the median score. */
    public double med() {
	    if ( n==0 ) return 0;
	    // Sorting reorders scores in place. The later loops here only count values, so they do not
	    // depend on the order.
	    Collections.sort(scores);
	    // An even count averages the two middle values. For example, n 4 uses indices 1 and 2.
	    if (n%2==0) return(scores.get(n/2-1) + scores.get(n/2))/2.0;
	    else return scores.get(n/2);
    }

    /** Return the first quartile score. */
    public double q1() {
	    if (n==0) return 0;
	    Collections.sort(scores);
	    // When n divides by 4, this averages the pair around the quarter point. For example, n 8
	    // uses indices 1 and 2.
	    if (n%4==0) return (scores.get(n/4-1) + scores.get(n/4))/2.0;
	    else return scores.get(n/4);
    }

    /** Return the third quartile score. */
    public double q3() {
	    if (n==0) return 0;
	    Collections.sort(scores);
	    if (n%4==0) return (scores.get(3*n/4-1) + scores.get(3*n/4))/2.0;
	    else return scores.get(3*n/4);
    }

    /** Return the minimum score. */
    public double min() {
	    if (n==0) return 0;
	    Collections.sort(scores);
	    return scores.get(0);
    }

    /** Return the maximum score. */
    public double max() {
	    if (n==0) return 0;
	    Collections.sort(scores);
	    return scores.get(n-1);
    }

    /** Return the number of scores. (The n value) */
    public int getN() {
	    return n;
    }

    /** Return the number of scores in each letter grade range. */
    public String gradeCount() {
	    if (n==0) return "";
	    int[] g = new int[5];
	    for (int i=0; i<n; i++) {
	        int s = scores.get(i);
	        if (s<60) g[0]++;
    	    if (s>=60 && s<70) g[1]++;
	        if (s>=70 && s<80) g[2]++;
	        if (s>=80 && s<90) g[3]++;
    	    if (s>=90) g[4]++;
	    }
    	return g[4]+" A's, "+g[3]+" B's, "+g[2]+" C's, "+g[1]+" D's, "+g[0]+" F's";
    }
    
    /** Return string with all the outlying scores */
    public String outliers() {
    	String result = "Outliers: ";
    	// An empty list gives 0 for both quartiles, so nothing is flagged.
    	double iqr = q3() - q1();
    	// Scores more than 1.5 interquartile ranges outside the quartiles count as outliers.
    	double low = q1() - (1.5)*iqr;
    	double high = q3() + (1.5)*iqr;
    	for ( int i=0; i<n; i++ ) {
    	    int s = scores.get(i);
    	    if ( s<low || s>high ) result += s+" ";
    	}
    	// 10 is the length of "Outliers: ", so this length means nothing was appended.
    	if ( result.length() == 10 ) return "No outliers"; 
    	return result;
    }

}
