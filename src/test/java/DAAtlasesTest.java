/*
 * Replays, in order, the static DAAtlases calls used to list the DA atlases and open one, against
 * stubs/atlas. DAAtlases keeps its state in static fields, so root and mode are set first.
 */
import static org.junit.Assert.assertEquals;

import java.net.URL;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class DAAtlasesTest
{
	@Test
	public void daAtlasesAreListedAndOneOpens() throws Exception
	{
		DAAtlases.SetRoot(new URL(ApplTest.ROOT));
		DAAtlases.SetMode(DAAtlases.IML);

		// as MainFrame's GetDAThread does
		DAAtlases.SetIndex("/Index/");
		URL url = DAAtlases.TryRootURL();
		// The index URL becomes the new root, so later atlas URLs resolve under it.
		DAAtlases.SetRoot(url);
		Vector v = DAAtlases.ReadAtlases(url);
		assertEquals(Arrays.asList("brain", "ventricle"), v);

		// as GetAtlasThread does for the atlas chosen
		String atlas = (String) v.elementAt(1);
		// This gives the root followed by "ventricle/top_frames.txt".
		URL top = DAAtlases.TryTopFrameTxtURL(atlas);
		DAAtlases.SetAtlas(atlas);
		String name = DAAtlases.ReadTopFrameTxt(top);
		DAAtlases.SetFirstName(name);
		DAFrame df = new DAFrame(DAAtlases.TryFirstFrameURL(atlas, name));
		assertEquals("DA atlas ventricle: detail", df.getToolTipText());
		// 240 is the image width, plus the label column.
		assertEquals(240 + DAFrame.LABEL_COLUMN, df.getPreferredSize().width);
	}
}
