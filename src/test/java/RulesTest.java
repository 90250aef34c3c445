/*
 * Checks the Rational, Stats and BarChart rules directly, without the window: reduction and sign
 * of fractions, quartiles for odd and even counts, truncated means, high outliers and the end bins
 * of the chart.
 */
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

/** The rules under the jobs that the job tests would not catch. */
public class RulesTest {

	@Test
	public void rationalReducesAndKeepsTheSignOnTheNumerator() {
		// 6/-4 reduces to 3/2, and the minus moves to the numerator.
		assertEquals("-3/2", new Rational(6, -4).toString());
		assertEquals("3/2", new Rational(-6, -4).toString());
		assertEquals("3/4", new Rational(9, 12).toString());
		assertEquals("0", new Rational(0, 7).toString());
		assertEquals(-1.5, new Rational(6, -4).value(), 0);
	}

	@Test
	public void statsQuartilesWhenNIsNotAMultipleOfFour() {
		// For 10 30 50 70 90 the expected Q1 and Q3 are the middles of 10 30 50 and 50 70 90, so
		// the median counts in both halves.
		Stats s = stats(70, 10, 90, 50, 30);
		assertEquals(30, s.q1(), 0);
		assertEquals(50, s.med(), 0);
		assertEquals(70, s.q3(), 0);
		assertEquals("No outliers", s.outliers());

		s = stats(40, 50, 60, 70, 80, 90);
		assertEquals(50, s.q1(), 0);
		assertEquals(65, s.med(), 0);
		assertEquals(80, s.q3(), 0);
	}

	@Test
	public void statsMeanIsCutNotRoundedAndHighScoresCanBeOutliers() {
		// 5/3 = 1.666 is cut to 1.66; in the second set Q1 52 and Q3 56 give an upper fence of 62,
		// so 100 is flagged.
		assertEquals(1.66, stats(1, 2, 2).mean(), 0);
		assertEquals("Outliers: 100 ", stats(50, 52, 54, 56, 100).outliers());
		assertEquals("", new Stats().gradeCount());
	}

	@Test
	public void barChartCountsZeroAndPutsNinetyFiveAndOverInTheLastBin() {
		ArrayList<LineItem> items = new ArrayList<LineItem>();
		// 0 goes in bin 0, 94 in bin 18, and 95 up to 120 all go in bin 19; the empty score is not
		// counted, which leaves 6.
		for (String score : new String[] { "0", "94", "95", "99", "100", "120", "" })
			items.add(new LineItem(new Student(new String[] { "1", "Last", "First", score }), null));
		BarChart chart = new BarChart(items);
		chart.refresh();
		assertEquals(1, chart.raw[0]);
		assertEquals(1, chart.raw[18]);
		assertEquals(4, chart.raw[19]);
		assertEquals(4, chart.curve[19]);
		assertEquals(6, java.util.Arrays.stream(chart.curve).sum());
		assertEquals(6, chart.rStats.getN());
		assertEquals(6, chart.cStats.getN());
	}

	static Stats stats(int... scores) {
		Stats s = new Stats();
		for (int x : scores)
			s.add(x);
		return s;
	}
}
