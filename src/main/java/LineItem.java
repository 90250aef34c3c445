import java.awt.Dimension;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.util.Comparator;

/**
 * Line Item is used to make each line in the loaded list
 *    a collection of objects: student, name label, curve score, etc
 */
	
public class LineItem implements Comparable<LineItem>{
	private Student student;
	private TextField rawScore;
	private Label curveScore;
	private Label nameLabel;	
	/**
	 * Codes returned by sortDialog. 0 is left free to mean Cancel.
	 */
	public static final int NamesAscending = 1;
	public static final int NamesDescending = 2;
	public static final int ScoresAscending = 3;
	public static final int ScoresDescending = 4;
	
	/**
	 * Constructor first takes student information and makes a label
	 * that prints their name to the left of  a raw score textfield and then the curved
	 * score is their as a label
	 * @param s, student information
	 * @param al action listener, which is the main class that can respond to changes to
	 * change the curved number
	 */
	public LineItem(Student s, ActionListener al) {
		setStudent(s);
		
		nameLabel = new Label(s.getName());
		nameLabel.setPreferredSize(new Dimension(270,23));
		
		rawScore =  new TextField(3);
		// A negative raw score is shown as an empty field.
		if (s.getRaw()>=0)
		      rawScore.setText(s.getRaw()+"");
		// Enter in this field triggers the listener's actionPerformed.
		rawScore.addActionListener(al);
		
		setCurveScore(new Label());
		if (s.getCurve()>=0)
			curveScore.setText(s.getCurve()+"");
	}
	
	
	/**
	 * Set the students's private data
	 * @param s
	 */
	public void setStudent(Student s) {
		student = s;
	}
	
	/**
	 * gets the student so that other places in the program
	 * can have access to the students (useful for importing scores to other appliactions, such
	 * as GradeQuick.
	 * @return student
	 */
	public Student getStudent() {
		return student;
	}
	
	/**
	 * set the Curve score label
	 * @param curveScore
	 */
	public void setCurveScore(Label curveScore) {
		this.curveScore = curveScore;
	}
	
	/**
	 * get the Curve score label
	 * @return curveScore
	 */
	public Label getCurveScore() {
		return curveScore;
	}
	
	/**
	 * get the Raw score points from the textfield
	 * @return rawScore, as a TextField
	 */
	public TextField getRawScoreField() {
		return rawScore;
	}
	
	/**
	 * get the curve score and updates the spot in the score list
	 */
	public void updateCurveScore() {
		
			// Only non-negative values are written. For a negative curve the label keeps whatever
			// text it already had.
			if (student.getCurve()>=0)
				curveScore.setText(student.getCurve()+"");
			
	}
	
	/**
	 * updates the raw score and sets that equal to the students raw score
	 */
	public void updateRawScore() {
		try {
		// Empty or non-numeric text, including surrounding spaces, is stored as -1, the blank
		// marker.
		student.setRaw(Integer.parseInt(rawScore.getText()));
		}
		catch (NumberFormatException e) {
			student.setRaw(-1);
		}
	}
	
	/**
	 * set the names label
	 * @param nameLabel
	 */
	public void setNameLabel(Label nameLabel) {
		this.nameLabel = nameLabel;
	}
	
	/**
	 * get the names label
	 * @return the names label
	 */
	public Label getNameLabel() {
		return nameLabel;
	}
	
	/**
	 * compares students based on name
	 */
	@Override
	public int compareTo(LineItem other) {
		// Name order is decided by Student's own comparison.
		return this.getStudent().compareTo(other.getStudent());
	}
	
	/**
	 * static comparator is used below to allow a sort based on raw scores
	 */
	public static Comparator<LineItem> ScoreComparator = new Comparator<LineItem>() 
	{
	
			public int compare(LineItem o1, LineItem o2) {
				int score1 = o1.getStudent().getRaw();
				int score2 = o2.getStudent().getRaw();
				// Gives ascending raw order. Blanks (-1) come before every real score.
				return score1 - score2;
			}
			
	};
}
