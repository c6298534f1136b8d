import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;

import javax.swing.JScrollPane;

import org.junit.Test;

public class ApplTest
{
	static final String ROOT = new File("stubs/atlas").toURI().toString();

	@Test
	public void startShowsTheFirstFrameOfTheAtlas() throws Exception
	{
		Appl.main(new String[] { ROOT });
		Component view = null;
		for (int i = 0; i < 100 && !(view instanceof DAFrame); i++) {
			Thread.sleep(100);
			view = ((JScrollPane) MainFrame.Main.getContentPane().getComponent(0)).getViewport().getView();
		}
		DAFrame df = (DAFrame) view;
		assertEquals("Sample atlas: coronal section of the brain", df.getToolTipText());
		assertTrue(df.getPreferredSize().width > 320 && df.getPreferredSize().height >= 240);
		MainFrame.Main.dispose();
	}
}
