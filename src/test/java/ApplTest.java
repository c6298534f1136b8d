/*
 * Starts the whole application through Appl.main with stubs/atlas as a file URL and drives it
 * through the menus of MainFrame.Main. Loading happens on other threads, so every check waits with
 * waitFor. Each run disposes the main window before the next start.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.function.BooleanSupplier;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;

import org.junit.Test;

public class ApplTest
{
	static final String ROOT = new File("stubs/atlas").toURI().toString();

	static boolean waitFor(BooleanSupplier done) throws InterruptedException
	{
		// Polls every 100 ms up to 100 times, about ten seconds, and returns the condition's last
		// value so the caller's assertTrue fails with a timeout.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
			Thread.sleep(100);
		return done.getAsBoolean();
	}

	@Test
	public void startShowsTheFirstFrameOfTheAtlas() throws Exception
	{
		Appl.main(new String[] { ROOT });
		JMenu file = MainFrame.Main.getJMenuBar().getMenu(0);
		// Both File menu items turning enabled is taken as the sign that start-up has finished.
		assertTrue(waitFor(() -> file.getItem(0).isEnabled() && file.getItem(1).isEnabled()));
		DAFrame df = (DAFrame) ((JScrollPane) MainFrame.Main.getContentPane().getComponent(0)).getViewport().getView();
		assertEquals("Sample atlas: coronal section of the brain", df.getToolTipText());
		assertTrue(df.getPreferredSize().width > 320 && df.getPreferredSize().height >= 240);
		MainFrame.Main.dispose();
	}

	@Test
	public void daAtlasesOpenFromTheFileMenu() throws Exception
	{
		Appl.main(new String[] { ROOT });
		JMenuBar bar = MainFrame.Main.getJMenuBar();
		JMenuItem da = bar.getMenu(0).getItem(0);
		// Opening the DA atlases twice must still give exactly two menus, so a second open
		// replaces the atlas menu instead of adding another.
		for (int i = 0; i < 2; i++) {
			assertTrue(waitFor(() -> da.isEnabled()));
			da.doClick();
			assertTrue(waitFor(() -> bar.getMenuCount() == 2 && da.isEnabled()));
			assertEquals("File", bar.getMenu(0).getText());
			assertEquals("ventricle", bar.getMenu(1).getItem(1).getText());
		}
		bar.getMenu(0).getItem(1).doClick();	// Open PAIS atlas: its root has no atlases
		// A root without atlases leaves only the File menu.
		assertTrue(waitFor(() -> bar.getMenuCount() == 1 && da.isEnabled()));
		MainFrame.Main.dispose();

		// an atlas server without an index
		Throwable[] thrown = { null };
		// The failure happens on a worker thread, so it is caught through the default handler; the
		// handler is reset afterwards so later tests are not affected.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
		Appl.main(new String[] { ROOT + "missing/" });
		JMenuItem missing = MainFrame.Main.getJMenuBar().getMenu(0).getItem(0);
		assertTrue(waitFor(() -> missing.isEnabled()));
		missing.doClick();
		assertTrue(waitFor(() -> thrown[0] != null));
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertTrue(thrown[0].toString(), thrown[0] instanceof Error);
		MainFrame.Main.dispose();
	}
}
