/*
 * Opens stubs/atlas/index.iml as a DAFrame, sends it mouse events and paints it off screen to
 * check highlighting and navigation. The static DAAtlases fields are reset before each test
 * because other tests change them.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

public class DAFrameTest
{
	static final int RED = 0xff0000, YELLOW = 0xffff00;
	DAFrame df;

	@Before
	public void openFirstFrame() throws Exception
	{
		// as MainFrame's start-up thread does
		DAAtlases.SetRoot(new URL(ApplTest.ROOT));
		// An empty atlas puts the frame name right under the root, and IML mode makes DAFrame use
		// loadIML1.
		DAAtlases.SetAtlas("");
		DAAtlases.SetIndex("");
		DAAtlases.SetMode(DAAtlases.IML);
		df = new DAFrame(DAAtlases.TryFirstFrameURL(DAAtlases.GetAtlas(), "index.iml"));
	}

	void mouse(int id, int x, int y)
	{
		// Events go straight to the frame's listeners; only clicks carry a click count of 1.
		df.dispatchEvent(new MouseEvent(df, id, 0, 0, x, y, id == MouseEvent.MOUSE_CLICKED ? 1 : 0, false));
	}

	/** The colour that the frame paints at (x, y). */
	int painted(int x, int y)
	{
		// The frame is in no window, so without setSize its size is zero and the BufferedImage
		// could not be made.
		df.setSize(df.getPreferredSize());
		BufferedImage img = new BufferedImage(df.getWidth(), df.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		df.paint(g);
		g.dispose();
		// The mask drops the alpha byte so that the result compares with the RGB constants.
		return img.getRGB(x, y) & 0xffffff;
	}

	@Test
	public void pointingHighlightsTheRegionUntilThePointerLeaves()
	{
		assertEquals(YELLOW, painted(60, 220));	// a corner of the Brain outline
		mouse(MouseEvent.MOUSE_MOVED, 50, 190);
		assertEquals(RED, painted(60, 220));
		mouse(MouseEvent.MOUSE_MOVED, 5, 5);
		assertEquals(YELLOW, painted(60, 220));
	}

	@Test
	public void pointingInTheInnerOfNestedRegionsHighlightsTheInnerOne()
	{
		// The first move highlights Brain; the second moves into Ventricle, and highLight clears
		// Brain before setting Ventricle.
		mouse(MouseEvent.MOUSE_MOVED, 50, 190);
		mouse(MouseEvent.MOUSE_MOVED, 120, 110);
		assertEquals(RED, painted(90, 150));	// Ventricle, inside Brain
		assertEquals(YELLOW, painted(60, 220));
	}

	@Test
	public void clickOnControlRegionOpensItsFrame()
	{
		mouse(MouseEvent.MOUSE_CLICKED, 120, 110);	// STRUCT: nothing changes
		assertEquals("Sample atlas: coronal section of the brain", df.getToolTipText());
		// This point lies in a CONTROL region whose label is resolved against the current frame's
		// URL and loaded in its place.
		mouse(MouseEvent.MOUSE_CLICKED, 270, 200);
		assertEquals("Sample atlas: the ventricle in detail", df.getToolTipText());
		assertEquals(240 + DAFrame.LABEL_COLUMN, df.getPreferredSize().width);
	}

	@Test
	public void missingUnreadableOrIncompleteFrameGivesAnEmptyFrame() throws Exception
	{
		File noColors = File.createTempFile("frame", ".iml");
		noColors.deleteOnExit();
		Files.writeString(noColors.toPath(), "<Frame image=\"" + ApplTest.ROOT + "brain.gif\"><Region type=\"STRUCT\" id=\"1\"/></Frame>");
		// A null URL throws a NullPointerException inside load, which its catch of Exception turns
		// into an empty frame; in every case the image stays null, so the preferred width is 0.
		for (URL u : new URL[] { null, new URL(ApplTest.ROOT + "missing.iml"), noColors.toURI().toURL() }) {
			df = new DAFrame(u);
			assertEquals(null, df.getToolTipText());
			assertEquals(0, df.getPreferredSize().width);
		}
	}
}
