/*
 * Tests Annotations' IML 1.0 and FF2 readers, its FF2 writer, drawing and panel output, using
 * stubs/atlas/index.iml as a sample. sample() loads that file, ff2() turns any loaded Annotations
 * back into FF2 text, and reader() wraps literal FF2 or IML text. Most checks compare written FF2
 * text rather than the parsed objects.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.io.StringReader;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.junit.Test;

public class AnnotationsTest
{
	static Annotations sample() throws Exception
	{
		// The path is relative, so the tests must run from the project directory; a failed load is
		// asserted here so that every test using sample() fails at its source.
		Annotations a = new Annotations();
		assertTrue(a.loadIML1(new BufferedReader(new FileReader("stubs/atlas/index.iml"))));
		return a;
	}

	static String ff2(Annotations a) throws Exception
	{
		// Autoflush is on so that all of writeFF2's output reaches the bytes before toString,
		// which decodes with the platform charset.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		a.writeFF2(new PrintStream(bytes, true));
		return bytes.toString();
	}

	static BufferedReader reader(String s)
	{
		return new BufferedReader(new StringReader(s));
	}

	@Test
	public void ff2WrittenAndReadBackGivesTheSameText() throws Exception
	{
		// Writing, reading back and writing again must give identical text, so any field that
		// loadFF2 drops or reorders shows up as a difference.
		String text = ff2(sample());
		Annotations back = new Annotations();
		assertTrue(back.loadFF2(reader(text)));
		assertEquals(text, ff2(back));
	}

	@Test
	public void malformedFF2IsRefused()
	{
		// The first text has three opening and two closing parentheses; the second is balanced but
		// has a bare string after the list.
		assertFalse(new Annotations().loadFF2(reader("(IMAGE (TYPE \"GIF\" (PATH \"a.gif\"))")));
		assertFalse(new Annotations().loadFF2(reader("(FRAME-INFO (STRING \"x\") \"y\")")));
	}

	@Test
	public void ff2FieldsAfterANestedListAreKept() throws Exception
	{
		Annotations a = new Annotations();
		// CENTER-PT and COORD-LIST are nested lists placed before TYPE, ACTION and ID, so the
		// check shows that parsing resumes correctly after them.
		assertTrue(a.loadFF2(reader("(REGION (CENTER-PT (5 6)) (TYPE \"STRUCT\") (COORD-LIST (1 1) (9 1)) (ACTION \"Lobe\") (ID 7))")));
		String text = ff2(a);
		assertTrue(text, text.contains("(TYPE \"STRUCT\")") && text.contains("(ACTION \"Lobe\")") && text.contains("(ID 7)"));
	}

	@Test
	public void regionWithoutActionIsDrawnWithoutLabel()
	{
		Annotations a = new Annotations();
		assertTrue(a.loadFF2(reader("(STRING-COLOR (NAME \"blue\")) (OUTLINE-COLOR (NAME \"yellow\")) (PIN-COLOR (NAME \"green\"))"
			+ " (REGION (TYPE \"STRUCT\") (ID 1) (CENTER-PT (5 5)) (COORD-LIST (1 1) (9 1) (9 9)))")));
		// There is no assertion: the test passes when draw throws nothing for a region that has no
		// ACTION.
		a.draw(new BufferedImage(300, 40, BufferedImage.TYPE_INT_RGB).getGraphics(), 10, new DisplayData(1));
	}

	@Test
	public void notXmlIsRefused()
	{
		// FF2 text is not XML, so the IML 1.0 reader must refuse it.
		assertFalse(new Annotations().loadIML1(reader("(IMAGE (TYPE \"GIF\"))")));
	}

	@Test
	public void writePanelLeavesTheRegionsInThePanel() throws Exception
	{
		JPanel panel = new JPanel();
		// writePanel is expected to put a JTextArea first in the panel, holding the regions as FF2
		// text.
		sample().writePanel(panel);
		String text = ((JTextArea) panel.getComponent(0)).getText();
		assertTrue(text, text.contains("(ACTION \"Ventricle\")") && text.contains("(ACTION \"detail.iml\")"));
	}
}
