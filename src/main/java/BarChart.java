import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

public class BarChart extends Canvas
{

	/**
	 * Creates the BarChart object, which will show a the before and 
	 * after curve statistics
	 * 
	 * @param names, ArrayList of all the students
	 */

int	raw[];
/**
 * Count of students per 5-point band: index r/5 for scores 0 to 99, with 100 and above all in
 * index 19.
 */
int curve[];
/**
 * Pixels of bar length drawn per student.
 */
int scale = 10;




/**
 * This is the same list object the frame holds, so score edits show on the next repaint. A newly
 * loaded list needs a new chart.
 */
ArrayList<LineItem> names;	

Stats rStats;
Stats cStats;

String message1 = "";
String message2 = "";
/**
 * Constructor for barchart
 * @param names
 */
	public BarChart(ArrayList<LineItem>  names) {
		raw = new int[20];
		curve = new int[20];
		
		// Initialized the raw and curve arrays
		for (int i = 0; i < 20; i++)
		{
			raw[i] = 0;
			curve[i] = 0;
		}
		
		this.names = names;
		message1 = "";
		message2 = "";
		rStats = new Stats();		/// Statistic before the curve
		cStats = new Stats();		/// Statistic after the curve
	}
	

	/**
	 * This method paints the graphics for the bar chart
	 * It draws two charts side by side
	 * One representing the scores before the curve
	 * The other represents the scores after 
	 * It also prints the statistics for each of them
	 */

	public void paint(Graphics g) {
		// Stats and bins are rebuilt from the list on every paint, so they always match the
		// current scores.
		refresh();
		
		// A new random bar colour is picked on each repaint.
		Color c = new Color((int)(255*Math.random()), (int)(255*Math.random()),(int)(255*Math.random()));
		g.setColor(c);
		
		int x1 = getWidth()/2;
		for (int i = 0; i < 20; i++) {
			// Raw bars grow leftward from 10 pixels left of centre and curve bars grow rightward
			// from 25 pixels right of it. Row i sits at y = 8 + 20i.
			g.fillRect(x1-raw[i]*scale-10, 8+20*i, raw[i]*scale, 10); 
			g.fillRect(x1+25, 8+20*i, curve[i]*scale, 10); 
		}
		g.setColor(Color.BLACK);
		g.drawString(rStats.outliers(), 20, 20);
		g.drawString("n="+rStats.getN(), 20, 40);
		g.drawString("mean="+rStats.mean(), 20, 60);
		g.drawString("min="+rStats.min(), 20, 80);
		g.drawString("Q1="+rStats.q1(), 20, 100);
		g.drawString("med="+rStats.med(),20, 120);
		g.drawString("Q3="+rStats.q3(),20, 140);
		g.drawString("max="+rStats.max(),20, 160);
		g.drawString("Before curve: "+rStats.gradeCount(), 20, getHeight()-22);
		
		g.setColor(Color.blue);
		g.drawString("After the curve:",20,getHeight()-182);
		g.drawString(cStats.outliers(), 20, getHeight()-162);
		g.drawString("mean="+cStats.mean(), 20, getHeight()-142);
		g.drawString("min="+cStats.min(), 20, getHeight()-122);
		g.drawString("Q1="+cStats.q1(), 20, getHeight()-102);
		g.drawString("med="+cStats.med(),20, getHeight()-82);
		g.drawString("Q3="+cStats.q3(),20, getHeight()-62);
		g.drawString("max="+cStats.max(),20, getHeight()-42);
		g.drawString("After curve: "+cStats.gradeCount(), 20, getHeight()-2);
		
		g.setColor(Color.black);
		for (int i =5; i <= 100; i+=5) {

			  // Label i sits at y = 5 + 4i, so each 5-point step moves 20 pixels, the same spacing
			  // as the bar rows.
			  g.drawString(""+i, x1, 5+4*i);
		}
		
	}

	public void refresh() {
		rStats = new Stats();
		cStats = new Stats();
	
		// Sets the raw and curve arrays to zero
		for (int i = 0; i < 20; i++)
		{
			raw[i] = 0;
			curve[i] = 0;
		}

		/**
		 * Go through the list of names and update the arrays
		 * update statistics
		 */
		for (LineItem line: names) {
			
			Student s = line.getStudent();
			
			int r = s.getRaw();
			// A negative raw score marks a blank entry and is left out of both stats and bins.
			if (r >= 0) rStats.add(r);
			if (r >99) raw[19]++;
			else if (r >=0) raw[r/5]++;
			
			int c = s.getCurve();
			if (c>=0) cStats.add(c);
			
			// A curve value is binned only when its raw score is also non-negative. Values of 100
			// or more go to the top band.
			if (c >99) curve[19]++;
			else if (r >=0 && c >= 0) curve[c/5]++;
			  			
			
		}
	}	
	

}
