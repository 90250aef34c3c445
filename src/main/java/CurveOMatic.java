import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Curve-O-Matic is a way to take the score that a teacher recorded for the assessment
 * and to adjust to a curve that they choose by picking two points on the plane
 * For example, a teacher might map zero to 40% and 100% to 100%. A score of 87 would get a 92%
 * A teacher can also map points such as 40 to 60% and 80 to 98%
 * GradeQuick can import scores from Curve-O-Matic
 *    This program enables the teacher to set a curve and then produces a file in the format that 
 *    allows the teacher to import scores without keying them in by hand.
 * The program shows the data in table form  when loaded
 *      An extra column displays the adjusted score based on the
 *          formula that was chosen by the teacher which maps the raw to the curved score
 * Every time there is an update the chart and its statistics get updated
 */
 
public class CurveOMatic extends JFrame implements ActionListener  {
	
	private Button openButton, curveButton, sortButton;
	private Button saveGQButton, showGQButton;
	Panel centerPanel, listPanel, titlePanel;
	JScrollPane sp;
	BarChart chart;
	ArrayList<LineItem> names;
	TextArea message;
	/**
	 * These fields are declared before inputs so they are already set when that array is built,
	 * because field initializers run in textual order.
	 */
	JTextField raw1 = new JTextField(), raw2 = new JTextField();
	JTextField curve1 = new JTextField(), curve2 = new JTextField();
	int r1,r2, c1,c2;
	String curveExplanation = "";
	

	
	/**
	 * initializes all the visual attributes of the window when it first loads
	 */
	public CurveOMatic() {
		// Create the frame.
		super("Curve-O-Matic");
		this.setSize(800, 600);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		
		// The default points 1 to 1 and 100 to 100 give slope 1, so curved scores equal raw scores
		// until a curve is set.
		r1 = 1;
		c1 = 1;
		r2 = 100;
		c2 = 100;
		
		message = new TextArea("Tab to next score, Enter to update\nStudent File format: ID, Last, First");
		message.setPreferredSize(new Dimension(this.getWidth(),80));
		this.setLayout(new BorderLayout());
		this.add(message, BorderLayout.SOUTH);
		
		// Create the button
		openButton = new Button("Load Student File");
		openButton.addActionListener(this);
		
		curveButton = new Button("Set Curve");
		curveButton.addActionListener(this);
		
		 sortButton = new Button("Sort");
		 sortButton.addActionListener(this);
			
		 saveGQButton = new Button("Save GQ File");
		 saveGQButton.addActionListener(this);
		 
		 showGQButton = new Button("Show GQ File");
		 showGQButton.addActionListener(this);
		 
		 
		// Create a panel to hold the button
		Panel north = new Panel(new FlowLayout());
		north.add(this.openButton);
		north.add(this.sortButton);
		north.add(this.curveButton);
		north.add(this.showGQButton);
		north.add(this.saveGQButton);
		this.add(north,BorderLayout.NORTH);

		listPanel = new Panel(new GridLayout(0,1));
		
		
		names = new ArrayList<LineItem>(); /// placeholder roster until a student file is loaded
		for (int i=1; i <= 32; i++) {
			Student s = new Student(i, " Name "+i+" ");
			// The frame is the listener, so Enter in any raw score field reaches actionPerformed.
			LineItem item = new LineItem(s, this);
			names.add(item);
			
			Panel linePanel = new Panel(new FlowLayout(FlowLayout.LEFT));
			linePanel.add(item.getNameLabel());
			linePanel.add(item.getRawScoreField());
			linePanel.add(item.getCurveScore());
			linePanel.setPreferredSize(new Dimension(370,23));
			listPanel.add(linePanel);
			
			
		}
		sp = new JScrollPane(listPanel);
		
		
		
		centerPanel = new Panel(new GridLayout(0,2));
		centerPanel.add(sp);
		
		chart = new BarChart(names);
		centerPanel.add(chart);
		
		add(centerPanel, BorderLayout.CENTER);

	}
	
	/**
	 * The main method for the program
	 * @param args
	 */
	public static void main(String[] args) {
			
		CurveOMatic app = new CurveOMatic();
		app.setVisible(true);

		
	}
	
	/**
	 * this method responds to the various button clicks
	 * and to Enter in a raw score field
	 */
	public void actionPerformed(
			   ActionEvent e) {
		
		if (e.getSource()==openButton) {
			try {
				readFile();
			} catch (IOException e1) {}

		}
		else if (e.getSource()==sortButton) {
			// 0 means the dialog was cancelled. Sort codes start at 1.
			int sortBy = sortDialog();
			if (sortBy > 0)
				doSort(sortBy);
		}
		
		else if (e.getSource()==curveButton) {
			// The dialog reuses the same text fields, so the previous entries are still shown when
			// it reopens.
			JOptionPane.showMessageDialog(null, inputs,"Set Curve",JOptionPane.PLAIN_MESSAGE);
			
			try {
				// All four values are parsed before any is stored, so one bad field leaves the
				// whole previous curve in place.
				int newR1 = Integer.parseInt(raw1.getText());
				int newR2 = Integer.parseInt(raw2.getText());
				int newC1 = Integer.parseInt(curve1.getText());
				int newC2 = Integer.parseInt(curve2.getText());
				r1 = newR1; r2 = newR2; c1 = newC1; c2 = newC2;
				setCurve();
				chart.repaint();
			
				
				
			}
			catch (Exception e1) {
			}
			
		}
		else if (e.getSource()==showGQButton)
			showGQDialog();
		
		else if (e.getSource()==saveGQButton)
			saveGQDialog();
		else
		{
		// Only raw score fields remain as sources here. Every field is reread, not just the one
		// that fired, before the curve is recomputed.
		for (int i = 0; i < names.size(); i++) {
				names.get(i).updateRawScore();
			}
			
		setCurve();
		chart.repaint();
		}
		
	}
	
	/**
	 * Sorts in a variety of ways depending upon the desired sort that is passed in
	 * @param sortBy
	 */
	private void doSort(int sortBy) {
		if (sortBy == LineItem.NamesAscending) {
			Collections.sort(names);
		}
		if (sortBy == LineItem.NamesDescending) {
			Collections.sort(names, Collections.reverseOrder());
		}
		
		if (sortBy == LineItem.ScoresAscending) {
			Collections.sort(names, LineItem.ScoreComparator);
		}
		
		if (sortBy == LineItem.ScoresDescending) {
			Collections.sort(names, Collections.reverseOrder(LineItem.ScoreComparator));
		}
		// The existing labels and fields move into the new row panels, since adding an AWT
		// component to a container takes it out of its old one.
		listPanel = new Panel(new GridLayout(0,1)); 

		for (int i = 0; i < names.size(); i++) {
			Panel linePanel = new Panel(new FlowLayout(FlowLayout.LEFT));
			linePanel.add(names.get(i).getNameLabel());
			linePanel.add(names.get(i).getRawScoreField());
			linePanel.add(names.get(i).getCurveScore());
			linePanel.setPreferredSize(new Dimension(370,23));
			listPanel.add(linePanel);
		}
		sp = new JScrollPane(listPanel);
		
		// The old centre panel is removed and validate() is called afterwards so the new one is
		// laid out.
		this.remove(centerPanel);
		centerPanel = new Panel(new GridLayout(0,2));
		centerPanel.add(sp);
		setCurve();
		chart = new BarChart(names);
		centerPanel.add(chart);
		this.add(centerPanel, BorderLayout.CENTER);
		this.validate();
	}
	

	/**
	 * This method reads the scores file
	 * @throws IOException
	 */
	public void readFile() throws IOException {

		String path;
		path = new File(".").getCanonicalPath();
		path = System.getProperty("user.dir");
		JFileChooser chooser = new JFileChooser(path);

		if (chooser.showOpenDialog(null)==JFileChooser.APPROVE_OPTION) {
			names = new ArrayList<LineItem>();
			FileReader reader = new FileReader(chooser.getSelectedFile());
			Scanner fileIn = new Scanner(reader);
		
			listPanel = new Panel(new GridLayout(0,1));
			
			while(fileIn.hasNextLine()) {
				String line = fileIn.nextLine();
				
				// Each line is split on commas only and handed to Student. The expected order is
				// ID, Last, First.
				String[] parts = line.split(",");
		
				Student s = new Student(parts);
			
				LineItem item = new LineItem(s,this);
				
				names.add(item);
				
				Panel linePanel = new Panel(new FlowLayout(FlowLayout.LEFT));
				linePanel.add(item.getNameLabel());
				linePanel.add(item.getRawScoreField());
				linePanel.add(item.getCurveScore());
				linePanel.setPreferredSize(new Dimension(370,23));
				listPanel.add(linePanel);

				
			}
			fileIn.close();
			sp = new JScrollPane(listPanel);

			this.remove(centerPanel);
			 centerPanel = new Panel(new GridLayout(0,2));
			 centerPanel.add(sp);
			 setCurve();
			 // A new chart is required because names now refers to a new list, and the old chart
			 // would keep drawing the old one.
			 chart = new BarChart(names);
			centerPanel.add(chart);
			add(centerPanel, BorderLayout.CENTER);
			this.validate();
		
		    
		}
	}
	
	/**
	 * Simple dialog that prompts for two grade points
	 * to take the raw to curve
	 */
	final JComponent[] inputs = new JComponent[] {
		    new JLabel("Map raw score "),
		    raw1,
		    new JLabel("to "),
		    curve1,
		    new JLabel("Map raw score "),
		    raw2,
		    new JLabel("to "),
		    curve2
		};
	
	/**
	 * This method takes the two points passed into it and then it 
	 * maps the various scores in the names array onto the curve
	 * by putting it in its respective CurveScore spot
	 */
	
	public void setCurve() {
		// Equal raw points would make the run zero. The previous curve, explanation and scores
		// stay unchanged.
		if (r2-r1 == 0) {
			message.append("\nDivision by zero - Try again");
			return;
		}
		int rise = (c2-c1);
		int run = (r2-r1);
		
		// The slope is reduced on construction, e.g. mapping 0 to 40 and 100 to 100 gives 60/100,
		// stored as 3/5.
		Rational slope = new Rational(rise, run);
				
				
		curveExplanation = "Mapping "+r1 +" --> "+ c1+" and "+
		r2+" --> "+c2+"\r\n";
		curveExplanation += "Curve = ("+  slope.toString() + ")(" + "raw - "+ (r2)+")"+" + "+c2;
		message.setText(curveExplanation);
		
		for (int i = 0; i< names.size(); i++) {
			
		int r = names.get(i).getStudent().getRaw();
		
		// Point-slope form through (r2, c2). With slope 3/5 and raw 87: 100 + 0.6 × (87 − 100) =
		// 92.2, and the cast truncates to 92.
		int c = (int)(c2+ (slope.value()*(r-r2)));
		if (r >= 0) {
			 		names.get(i).getStudent().setCurve(c);
			 		names.get(i).updateCurveScore();
		   }
		else {
		    // A curve of -1 marks a student whose raw score is blank.
		    names.get(i).getStudent().setCurve(-1);
		    names.get(i).updateCurveScore();
		}

		}
		this.validate();
	}
	
	public int sortDialog() {
	
		JRadioButton na = new JRadioButton("<html><font color=black>Names, Ascending</font></html>");
		JRadioButton nd = new JRadioButton("<html><font color=black>Names, Descending</font></html>");
		JRadioButton sa = new JRadioButton("<html><font color=blue>Scores, Ascending</font></html>");
		JRadioButton sd = new JRadioButton("<html><font color=blue>Scores, Descending</font></html>");
		
		na.setSelected(true);
		
		ButtonGroup group = new ButtonGroup();
		group.add(na);
		group.add(nd);
		group.add(sa);
		group.add(sd);
		Object array[] = new Object[5];
		array[0] = new JLabel("Sort by:");
		array[1] = na;
		array[2] = nd;
		array[3] = sa;
		array[4] = sd;

		int res = JOptionPane.showConfirmDialog(null, array, "Select", JOptionPane.OK_CANCEL_OPTION);
		

		// Only Cancel returns 0. Any other result falls through to the selected button.
		if (res == JOptionPane.CANCEL_OPTION)
			return 0;
		if (na.isSelected()) return LineItem.NamesAscending;
		if (nd.isSelected()) return LineItem.NamesDescending;
		if (sa.isSelected()) return LineItem.ScoresAscending;
		return LineItem.ScoresDescending;
		
	}
	
	public void showGQDialog() {
		String nameMessage = "The output below is in the format GQ uses to \nimport test scores by Student NAME\nRoster starts on line 3";
		nameMessage += "\nName starts on column 1,\nhas 26 characters,\nthe start column for the score is 27\nthe length of the score column is 4";
		
		String idMessage = "The output below is in the format GQ uses to \nimport test scores by Student ID\nRoster starts on line 3";
		idMessage += "\nID starts on column 1,\nhas 10 characters,\nthe start column for the score is 11\nthe length of the score column is 4";
		
		JRadioButton name = new JRadioButton("<html><font color=black>Scores by NAME</font></html>");
		JRadioButton id = new JRadioButton("<html><font color=black>Scores by ID</font></html>");
		
		name.setSelected(true);
		
		ButtonGroup group = new ButtonGroup();
		group.add(name);
		group.add(id);
		Object array[] = new Object[3];
		array[0] = new JLabel("GQ can import scores by NAME or by ID. Choose a method:");
		array[1] = name;
		array[2] = id;
		int res = JOptionPane.showConfirmDialog(this, array, "Show GQ File", JOptionPane.OK_CANCEL_OPTION);
		
		if (res == JOptionPane.CANCEL_OPTION)
			return;
		if (res == JOptionPane.CLOSED_OPTION)
			return;
		
		if (name.isSelected()) {
		 res = JOptionPane.showConfirmDialog(this, nameMessage, "Import scores by NAME Info", JOptionPane.DEFAULT_OPTION);
		}
		if (id.isSelected()) {
			res = JOptionPane.showConfirmDialog(this, idMessage, "Import scores by ID Info", JOptionPane.DEFAULT_OPTION);
		}
		
		// setCurve replaces the message text with the curve explanation, so the rows below are
		// appended after it.
		setCurve();
		for (int i = 0; i <names.size(); i++) {
			Student s = names.get(i).getStudent();
			if (name.isSelected())
				message.append("\r\n"+s.getGQName());
			if (id.isSelected())
				message.append("\r\n"+s.getGQID());
		}
		
		
		
	}
	
	public void saveGQDialog() {
		String nameMessage = "The output below is in the format GQ uses to \nimport test scores by Student NAME\nRoster starts on line 3";
		nameMessage += "\nName starts on column 1,\nhas 26 characters,\nthe start column for the score is 27\nthe length of the score column is 4";
		
		String idMessage = "The output below is in the format GQ uses to \nimport test scores by Student ID\nRoster starts on line 3";
		idMessage += "\nID starts on column 1,\n has 10 characters,\nthe start column for the score is 11\nthe length of the score column is 4";
		
		JRadioButton name = new JRadioButton("<html><font color=black>Scores by NAME</font></html>");
		JRadioButton id = new JRadioButton("<html><font color=black>Scores by ID</font></html>");
		
		name.setSelected(true);
		
		ButtonGroup group = new ButtonGroup();
		group.add(name);
		group.add(id);
		Object array[] = new Object[3];
		array[0] = new JLabel("GQ can import scores by NAME or by ID. Choose a method:");
		array[1] = name;
		array[2] = id;
		int res = JOptionPane.showConfirmDialog(this, array, "Show GQ File", JOptionPane.OK_CANCEL_OPTION);
		
		if (res == JOptionPane.CANCEL_OPTION)
			return;
		if (res == JOptionPane.CLOSED_OPTION)
			return;
		
		if (name.isSelected()) {
		 res = JOptionPane.showConfirmDialog(this, nameMessage, "Import scores by NAME Info", JOptionPane.DEFAULT_OPTION);
		}
		if (id.isSelected()) {
			res = JOptionPane.showConfirmDialog(this, idMessage, "Import scores by ID Info", JOptionPane.DEFAULT_OPTION);
		}
		
		// Refreshes curveExplanation and the curve values that are written to the file below.
		setCurve();
	
		
		
		String path;
	
		path = System.getProperty("user.dir");
		JFileChooser chooser = new JFileChooser(path);
		if (chooser.showSaveDialog(this)==JFileChooser.APPROVE_OPTION) {
			try {
			PrintWriter out = new PrintWriter(chooser.getSelectedFile());	
			String line = this.curveExplanation;
			out.print(line);
		for (int i = 0; i <names.size(); i++) {
			Student s = names.get(i).getStudent();
			if (name.isSelected())
			   line = "\r\n"+s.getGQName();
			if (id.isSelected())
				line = "\r\n"+s.getGQID();
			out.print(line);
			
		}
		out.print("\r\n");
		// Closing the writer flushes the text to the file.
		out.close();
			}
			catch (Exception e) {
				
				e.printStackTrace();
			}
		}
	}
}
