/*
 * Drives the Curve-O-Matic window from end to end: each test starts the app through main, types
 * into fields, posts button and Enter events or answers the modal dialogs those events open, and
 * then reads the roster lines, chart and message area. The work is split across two threads: the
 * test thread posts an event and then polls for the dialog it opens, while each dialog is filled
 * in on the event thread. idle flushes the event queue before any assertion. Every window is
 * disposed after each test, so the next start finds only its own frame.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * One test a job, through the window that CurveOMatic.main opens.
 * Buttons and Enter go through the event queue; each modal dialog is answered as a user would.
 */
public class CurveOMaticTest {

	/**
	 * The visible frame found by start; every test reads the roster, chart and message through its
	 * fields.
	 */
	CurveOMatic app;

	@Before
	public void start() {
		CurveOMatic.main(new String[0]);
		// Frames from earlier tests were disposed in close, so the visible CurveOMatic is the one
		// main just opened.
		for (Frame f : Frame.getFrames())
			if (f instanceof CurveOMatic && f.isVisible())
				app = (CurveOMatic) f;
	}

	@After
	public void close() {
		// Disposes dialogs as well as the frame, so a dialog left open by a failed test cannot be
		// picked up by answer in the next one.
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test
	public void startShowsButtonsPlaceholderRosterChartAndMessage() {
		assertEquals("Curve-O-Matic", app.getTitle());
		for (String label : new String[] { "Load Student File", "Sort", "Set Curve", "Show GQ File", "Save GQ File" })
			assertTrue(label, find(app, Button.class, b -> b.getLabel().equals(label)).isShowing());
		// With no file loaded the roster holds 32 placeholder lines, numbered from 1 with two
		// spaces before the name.
		assertEquals(32, app.names.size());
		assertEquals(32, app.listPanel.getComponentCount());
		assertEquals("1  Name 1", app.names.get(0).getNameLabel().getText());
		assertEquals("32  Name 32", app.names.get(31).getNameLabel().getText());
		assertTrue(app.names.get(31).getRawScoreField().isShowing());
		assertTrue(app.chart.isShowing());
		assertTrue(app.message.getText().startsWith("Tab to next score, Enter to update"));
	}

	@Test
	public void loadStudentFileBuildsRosterInFileOrder() throws Exception {
		// Fields are split on commas, so /comma/ stands for a comma kept inside a field; the
		// second line has no score, and the third has a score that is not a number.
		load("A1, Smith, Anna, 87", "B2, Jones/comma/ Jr., Bob", "C3, Lee, Cy, abc");
		assertEquals(3, app.listPanel.getComponentCount());
		assertTrue(app.names.get(2).getRawScoreField().isShowing());
		assertSame(app.names, app.chart.names);
		assertEquals("A1 Anna Smith", app.names.get(0).getNameLabel().getText());
		assertEquals("Jones, Jr.", app.names.get(1).getStudent().getLast());
		assertEquals("Cy", app.names.get(2).getStudent().getFirst());
		// A missing score and one that does not parse both show as an empty field and an empty
		// curve label; the unparsed one is stored as -1.
		assertArrayEquals(new String[] { "87", "", "" }, fields());
		assertArrayEquals(new String[] { "87", "", "" }, labels());
		assertEquals(-1, app.names.get(2).getStudent().getRaw());
		assertEquals(-1, app.names.get(2).getStudent().getCurve());
	}

	@Test
	public void enterRereadsEveryFieldAndCurvesIt() throws Exception {
		app.names.get(0).getRawScoreField().setText("90");
		app.names.get(1).getRawScoreField().setText("x");
		app.names.get(2).getRawScoreField().setText("55");
		enter(2);
		assertEquals(90, app.names.get(0).getStudent().getRaw());
		assertEquals(90, app.names.get(0).getStudent().getCurve());
		assertEquals(-1, app.names.get(1).getStudent().getRaw());
		assertEquals(-1, app.names.get(1).getStudent().getCurve());
		assertArrayEquals(new String[] { "90", "", "55" }, Arrays.copyOf(labels(), 3));
	}

	@Test
	public void setCurveMapsTwoPointsAndRefusesEqualRawPoints() throws Exception {
		app.names.get(0).getRawScoreField().setText("87");
		enter(0);
		// The slope is (100 - 40)/(100 - 0) = 3/5, so 87 becomes (3/5)(87 - 100) + 100 = 92.2,
		// which is shown as 92.
		setCurve("0", "40", "100", "100");
		assertEquals("92", app.names.get(0).getCurveScore().getText());
		assertEquals("Mapping 0 --> 40 and 100 --> 100\nCurve = (3/5)(raw - 100) + 100", message());

		// The last entry is a letter O, not a zero, so the curve must stay as it was and 87 still
		// shows 92.
		setCurve("10", "50", "90", "9O");
		enter(0);
		assertEquals("92", app.names.get(0).getCurveScore().getText());
		assertTrue(message().startsWith("Mapping 0 --> 40 and 100 --> 100"));

		// Both raw points are 50, so the slope has a zero denominator; the message gains the error
		// line and the old curve stays in force.
		setCurve("50", "60", "50", "70");
		assertTrue(message().endsWith("\nDivision by zero - Try again"));
		assertEquals("92", app.names.get(0).getCurveScore().getText());
	}

	@Test
	public void sortOrdersTheRosterAsChosen() throws Exception {
		// Ascending by name ignores case and then orders by first name: adams Amy, Adams Zed,
		// Smith Al, smith Bo gives ids 4 2 3 1.
		load("1, smith, Bo, 70", "2, Adams, Zed, 90", "3, Smith, Al, 80", "4, adams, Amy, 60");
		sort("Names, Ascending");
		assertEquals("4 2 3 1", ids());
		assertTrue(app.listPanel.isShowing());
		// Checks that the rows shown in listPanel follow the new order of names.
		assertSame(app.names.get(0).getNameLabel(), ((Container) app.listPanel.getComponent(0)).getComponent(0));
		sort("Names, Descending");
		assertEquals("1 3 2 4", ids());
		sort("Scores, Ascending");
		// Scores 60, 70, 80 and 90 belong to ids 4, 1, 3 and 2.
		assertEquals("4 1 3 2", ids());
		sort("Scores, Descending");
		assertEquals("2 3 1 4", ids());

		// Cancel leaves the order from the last sort; the button text comes from UIManager so it
		// matches the look and feel in use.
		sort("Names, Ascending", UIManager.getString("OptionPane.cancelButtonText"));
		assertEquals("2 3 1 4", ids());
	}

	@Test
	public void showGQFileWritesFixedColumnsToTheMessageArea() throws Exception {
		load("A1, Smith, Anna, 87", "B22, Lee/comma/ Jr., Bo");
		// With no curve set, the message starts with the default mapping of 1 to 1 and 100 to 100.
		String curve = "Mapping 1 --> 1 and 100 --> 100\nCurve = (1)(raw - 100) + 100\n";

		gq("Show GQ File", "Scores by NAME");
		// Names are written last name first and padded to 26 columns, followed by a space and the
		// score; a student with no score gets ** straight after the padding.
		assertEquals(curve + String.format("%-26s 87\n%-26s**", "Smith, Anna", "Lee, Jr., Bo"),
				message());

		gq("Show GQ File", "Scores by ID");
		// By ID, the key column is 10 wide.
		assertEquals(curve + String.format("%-10s 87\n%-10s**", "A1", "B22"), message());
	}

	@Test
	public void saveGQFileWritesTheSameTextToTheChosenFile() throws Exception {
		load("A1, Smith, Anna, 87", "B22, Lee, Bo");
		File out = File.createTempFile("gqfile", ".txt");
		out.deleteOnExit();
		gq("Save GQ File", "Scores by ID");
		// After the format and info dialogs, Save opens a file chooser, which is answered here
		// with the temp file.
		answer(UIManager.getString("FileChooser.saveDialogTitleText"), d -> choose(d, out));
		idle();
		assertEquals(List.of("Mapping 1 --> 1 and 100 --> 100", "Curve = (1)(raw - 100) + 100",
				String.format("%-10s 87", "A1"), String.format("%-10s**", "B22")), Files.readAllLines(out.toPath()));
	}

	@Test
	public void chartCountsAndSummarisesScoresBeforeAndAfterTheCurve() throws Exception {
		String[] raw = { "93", "10", "62", "85", "55", "71", "68", "77" };
		for (int i = 0; i < raw.length; i++)
			app.names.get(i).getRawScoreField().setText(raw[i]);
		enter(0);
		setCurve("0", "40", "100", "100");
		// The chart is painted once into an off-screen image before its counts and stats are read.
		app.chart.paint(new BufferedImage(400, 500, BufferedImage.TYPE_INT_RGB).getGraphics());

		Stats before = app.chart.rStats, after = app.chart.cStats;
		assertEquals(8, before.getN());
		// Sorted raw scores are 10 55 62 68 71 77 85 93: the mean 521/8 = 65.125 is cut to 65.12,
		// the median is (68+71)/2, and 10 lies below the lower fence 58.5 - 1.5 × 22.5 = 24.75.
		assertEquals(65.12, before.mean(), 0);
		assertEquals(10, before.min(), 0);
		assertEquals(58.5, before.q1(), 0);
		assertEquals(69.5, before.med(), 0);
		assertEquals(81, before.q3(), 0);
		assertEquals(93, before.max(), 0);
		assertEquals("Outliers: 10 ", before.outliers());
		assertEquals("1 A's, 1 B's, 2 C's, 2 D's, 2 F's", before.gradeCount());

		assertEquals(8, after.getN());
		// The expected values match each curved score cut to a whole number, for example 93 to
		// 95.8 to 95 and 10 to 46, giving 630/8 = 78.75.
		assertEquals(78.75, after.mean(), 0);
		assertEquals(75, after.q1(), 0);
		assertEquals(81, after.med(), 0);
		assertEquals(88.5, after.q3(), 0);
		assertEquals("Outliers: 46 ", after.outliers());
		assertEquals("2 A's, 3 B's, 2 C's, 0 D's, 1 F's", after.gradeCount());

		int[] bins = new int[20];
		// Each bin is five points wide (score / 5), so 93 falls in bin 18 and 10 in bin 2.
		for (int b : new int[] { 2, 11, 12, 13, 14, 15, 17, 18 })
			bins[b]++;
		assertArrayEquals(bins, app.chart.raw);
		bins = new int[20];
		// The curved bins use the same whole numbers; 95 lands in bin 19 and 46 in bin 9.
		for (int b : new int[] { 9, 14, 15, 16, 16, 17, 18, 19 })
			bins[b]++;
		assertArrayEquals(bins, app.chart.curve);
	}

	// ---- the user's hands ----

	/** Loads a roster file with these lines through the Load Student File chooser. */
	void load(String... lines) throws Exception {
		File file = File.createTempFile("roster", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), List.of(lines));
		press("Load Student File");
		answer(UIManager.getString("FileChooser.openDialogTitleText"), d -> choose(d, file));
		idle();
	}

	/**
	 * Fills the four dialog fields in component order (raw 1, curve 1, raw 2, curve 2), then
	 * presses OK.
	 */
	void setCurve(String r1, String c1, String r2, String c2) throws Exception {
		press("Set Curve");
		answer("Set Curve", d -> {
			String[] typed = { r1, c1, r2, c2 };
			for (int i = 0; i < 4; i++)
				findAll(d, JTextField.class).get(i).setText(typed[i]);
			ok(d);
		});
		idle();
	}

	void sort(String choice) throws Exception {
		sort(choice, UIManager.getString("OptionPane.okButtonText"));
	}

	/** Picks a choice in the Sort dialog and presses the named button. */
	void sort(String choice, String button) throws Exception {
		press("Sort");
		// click matches by substring, so choice picks the first button whose text contains it.
		answer("Select", d -> {
			click(d, choice);
			click(d, button);
		});
		idle();
	}

	/** Show or Save GQ File, answering the format choice and its info dialog. */
	void gq(String button, String format) throws Exception {
		press(button);
		// Show and Save both open the format dialog titled Show GQ File, followed by an info
		// dialog named after the chosen format.
		answer("Show GQ File", d -> {
			click(d, format);
			ok(d);
		});
		answer(format.equals("Scores by NAME") ? "Import scores by NAME Info" : "Import scores by ID Info", this::ok);
		// Save goes on to a file chooser, which the caller answers before waiting.
		if (button.startsWith("Show"))
			idle();
	}

	void press(String label) {
		fire(find(app, Button.class, b -> b.getLabel().equals(label)));
	}

	/** Enter in the raw-score field of line i. */
	void enter(int i) throws Exception {
		// Posting an action event for the raw-score field stands in for pressing Enter there.
		fire(app.names.get(i).getRawScoreField());
		idle();
	}

	void fire(Component c) {
		// Posting to the queue rather than calling listeners runs the handler on the event thread,
		// where it can open a modal dialog without blocking the test thread.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, ""));
	}

	/** Waits for the modal dialog with this title, answers it on the event thread and waits till it is gone. */
	void answer(String title, Consumer<JDialog> user) throws Exception {
		// Polls every 20 ms for up to 10 seconds; the test thread has to poll because the handler
		// that opened the dialog stays inside it on the event thread.
		long end = System.currentTimeMillis() + 10000;
		JDialog dialog = null;
		while (dialog == null) {
			assertTrue("no dialog \"" + title + "\"", System.currentTimeMillis() < end);
			Thread.sleep(20);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
					dialog = (JDialog) w;
		}
		JDialog d = dialog;
		// The dialog's modal loop keeps dispatching events, so invokeAndWait runs the answer and
		// returns while the dialog is still up.
		SwingUtilities.invokeAndWait(() -> user.accept(d));
		while (d.isShowing())
			Thread.sleep(20);
	}

	void idle() throws Exception {
		// An empty task queued behind every pending event returns only after those events have
		// run.
		SwingUtilities.invokeAndWait(() -> { });
	}

	void ok(JDialog d) {
		click(d, UIManager.getString("OptionPane.okButtonText"));
	}

	void click(Container c, String text) {
		find(c, AbstractButton.class, b -> b.getText().contains(text)).doClick();
	}

	void choose(JDialog d, File file) {
		JFileChooser chooser = findAll(d, JFileChooser.class).get(0);
		chooser.setSelectedFile(file);
		chooser.approveSelection();
	}

	String message() {
		// Line ends are normalised so the assertions hold where the text area uses \r\n.
		return app.message.getText().replace("\r\n", "\n");
	}

	String[] fields() {
		return app.names.stream().map(l -> l.getRawScoreField().getText()).toArray(String[]::new);
	}

	String[] labels() {
		return app.names.stream().map(l -> l.getCurveScore().getText()).toArray(String[]::new);
	}

	String ids() {
		// The first word of each name is taken as the id, since the name label shows it first.
		return String.join(" ", app.names.stream().map(l -> l.getStudent().getName().split(" ")[0]).toArray(String[]::new));
	}

	static <T extends Component> T find(Container c, Class<T> type, Predicate<T> match) {
		// orElseThrow throws NoSuchElementException when nothing matches.
		return findAll(c, type).stream().filter(match).findFirst().orElseThrow();
	}

	static <T extends Component> List<T> findAll(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		// The search is depth first, with each component added before its children, so find
		// returns the earliest match in layout order.
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(findAll((Container) child, type));
		}
		return found;
	}
}
