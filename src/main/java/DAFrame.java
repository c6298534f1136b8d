import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * One atlas frame: the image at the top left, its annotations drawn over it
 * and their labels in a column at its right.
 */
public class DAFrame extends JPanel
{
	static final int LABEL_COLUMN = 200;

	URL url = null;
	Annotations annotations = null;
	BufferedImage image = null;
	/**
	 * Mode 1 lets the three DisplayData flags decide what is drawn.
	 */
	DisplayData display = new DisplayData(1);
	Annotations.Region highLighted = null;

	/**
	 * @param u URL of the annotation file (IML 1.0, or FF2 in DAAtlases.FF mode).
	 */
	public DAFrame(URL u)
	{
		MouseAdapter mouse = new MouseAdapter()
		{
			public void mouseMoved(MouseEvent evt) { highLight(evt.getX(), evt.getY()); }
			public void mouseClicked(MouseEvent evt) { follow(evt.getX(), evt.getY()); }
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
		load(u);
	}

	/** Highlights the region under the point alone. */
	private void highLight(int x, int y)
	{
		// Annotations is never null here, because load assigns a fresh one before it reads
		// anything.
		Annotations.Region r = annotations.testOutlines(x, y);
		// If the pointer is still over the same region, or still over none, nothing is repainted.
		if (r == highLighted)
			return;
		if (highLighted != null)
			highLighted.setHighLight(false);
		if (r != null)
			r.setHighLight(true);
		highLighted = r;
		repaint();
	}

	/** Opens the frame that the CONTROL region under the point names. */
	private void follow(int x, int y)
	{
		Annotations.Region r = annotations.testOutlines(x, y);
		if (r == null || !r.getType().equals("CONTROL"))
			return;
		try {
			// The label is resolved against the current frame's URL, so a relative name such as
			// "detail.iml" opens beside it.
			load(new URL(url, r.getLabel()));
		} catch (MalformedURLException e) {
			System.out.println("DAFrame: bad frame name " + r.getLabel() + " (" + e + ")");
		}
	}

	private void load(URL u)
	{
		// All state is reset before reading, so a failed read shows an empty frame rather than the
		// previous one.
		url = u;
		annotations = new Annotations();
		image = null;
		highLighted = null;
		try {
			// A null URL throws here and is caught below, like any other failure.
			BufferedReader in = new BufferedReader(new InputStreamReader(u.openStream()));
			boolean read;
			if (DAAtlases.GetMode() == DAAtlases.FF)
				read = annotations.loadFF2(in);
			else
				read = annotations.loadIML1(in);
			in.close();
			if (!read)
				throw new IOException("not a whole frame");
			// The image path is resolved against the frame file's URL.
			image = ImageIO.read(new URL(u, annotations.getPath()));
		} catch (Exception e) {
			System.out.println("DAFrame: can't read frame " + u + " (" + e + ")");
		}
		setToolTipText(annotations.getInfo());
		// An empty frame asks for no space.
		if (image == null)
			setPreferredSize(new Dimension(0, 0));
		else
			setPreferredSize(new Dimension(image.getWidth() + LABEL_COLUMN, image.getHeight()));
		// revalidate lets the enclosing scroll pane take the new size.
		revalidate();
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if (image != null) {
			g.drawImage(image, 0, 0, this);
			annotations.draw(g, image.getWidth(), display);
		}
	}
}
