/*
 * Builds a fixed-layout notice panel inside the app window: a large centered title, a smaller hint
 * line beneath it, and an image button that switches the window to the menu screen. The button
 * stays hidden until a task scheduled for 10000 ms later makes it visible on the Swing event
 * thread. The label texts, button texts and null-check message are rebuilt at runtime from long
 * constants by the decode methods through unscramble, each spinning while guard is nonzero.
 */
package app.core;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import lombok.NonNull;

public final class NoticeScreen extends ParentedPanel {

	public NoticeScreen(@NonNull AppWindow parent) {
		super(parent);
		if (parent == null)
			throw new NullPointerException(decodeFourth());
		final int w = 500;

		parent.setResizable(true);
		// With a null layout every child needs explicit setBounds, and one left without bounds has
		// zero size and does not show.
		setLayout(null);

		// Title and hint share the left edge x and width w=500, so both center on the same axis;
		// the hint sits 30 px lower, directly below the 30 px-tall title.
		int x = 201, y = 336;
		ShadowLabel titleLabel = new ShadowLabel(decodeFirst());
		titleLabel.setFont(parent.getMainFont().deriveFont(24f));
		titleLabel.setForeground(Palette.textColor);
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setBounds(x, y, w, 30);
		titleLabel.addWithShadow(this, 3);

		ShadowLabel hintLabel = new ShadowLabel(decodeFifth());
		hintLabel.setFont(parent.getMainFont().deriveFont(12f));
		hintLabel.setForeground(Palette.lightGrayColor);
		hintLabel.setHorizontalAlignment(SwingConstants.CENTER);
		hintLabel.setBounds(x, y + 30, w, 20);
		hintLabel.addWithDefaultShadow(this);

		ImageButton button = new ImageButton(decodeThird(), decodeSecond());
		button.setFont(parent.getMainFont().deriveFont(18f));
		button.setFitIcon(false);
		button.setContentShadows(true);
		// Reads the parent field set up by ParentedPanel rather than the constructor argument, and
		// each click builds a new MenuScreen.
		button.addActionListener(evt-> this.parent.showScreen(new MenuScreen(this.parent)));

		button.setBounds(346, 577, 210, 54);
		add(button);
		// the button is only shown after ten seconds
		button.setVisible(false);
		// invokeLater makes setVisible run on the Swing event thread whatever thread Scheduler
		// uses for the delayed task.
		Scheduler.schedule(()-> SwingUtilities.invokeLater(() -> button.setVisible(true)), 10000L);
	}

	private static byte[] unscramble(long[] data, long key) {
		final byte[] bytes = new byte[data.length * 8];
		for (int i = 0; i < data.length; ++i) {
			for (int j = 0; j < 8; ++j) {
				// The shift is arithmetic, but masking with 0xff keeps only the target byte, so
				// j=0 takes bits 0-7 and j=7 bits 56-63.
				bytes[i * 8 + j] = (byte) ((((data[i] ^ key) >> (j * 8)) & 0xff));
				if ((NoticeScreen.guard + 1) == 0) {
					return null;
				}
			}
		}
		return bytes;
	}

	private static String decodeFirst() {
		long[] data = new long[6];
		data[0] = 9135029086795256655L;
		data[1] = 9207086680917081423L;
		data[2] = 1920869746503884223L;
		data[3] = -8703718040192508629L;
		data[4] = -4724008631108358410L;
		data[5] = -3884745698239552591L;
		try {
			// decoding waits for as long as the guard is set
			while (NoticeScreen.guard != 0) {
			}
		} catch (VirtualMachineError e) {
			e.printStackTrace();
			return null;
		}
		// Six longs decode to 48 bytes, and copyOf keeps the first 43 before UTF-8 decoding,
		// dropping the last five.
		byte[] bytes = Arrays.copyOf(unscramble(data, -3884745698241262177L), 43);
		return new String(bytes, 0, 43, StandardCharsets.UTF_8);
	}

	private static String decodeSecond() {
		long[] data = new long[2];
		data[0] = 7033872245202072955L;
		data[1] = 919362730239108220L;
		try {
			// decoding waits for as long as the guard is set
			while (NoticeScreen.guard != 0) {
			}
		} catch (VirtualMachineError e) {
			e.printStackTrace();
			return null;
		}
		byte[] bytes = Arrays.copyOf(unscramble(data, 919363129992527897L), 13);
		return new String(bytes, 0, (13));
	}

	private static String decodeThird() {
		long[] data = new long[2];
		data[0] = -5260008545148470644L;
		data[1] = -8214130202236233332L;
		try {
			// decoding waits for as long as the guard is set
			while (NoticeScreen.guard != 0) {
			}
		} catch (VirtualMachineError e) {
			e.printStackTrace();
			return null;
		}
		// Uses all 16 decoded bytes with no trimming, unlike the other decoders.
		byte[] bytes = unscramble(data, 202678236666553436L);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	private static String decodeFourth() {
		long[] data = new long[5];
		data[0] = 4123945525183323072L;
		data[1] = 3782510794906950339L;
		data[2] = 4354462798135170192L;
		data[3] = 2554216643270892252L;
		data[4] = 5772284970560787600L;
		try {
			// decoding waits for as long as the guard is set
			while (NoticeScreen.guard != 0) {
			}
		} catch (VirtualMachineError e) {
			e.printStackTrace();
			return null;
		}
		byte[] bytes = unscramble(data, 5772285367112661680L);
		return new String(Arrays.copyOf(bytes, 37), 0, 37);
	}

	private static String decodeFifth() {
		long[] data = new long[7];
		data[0] = -2250820683869518551L;
		data[1] = -1386138351859784663L;
		data[2] = 8404020865311316008L;
		data[3] = -2178813671929927639L;
		data[4] = -8893740777710410199L;
		data[5] = -8816336250030437559L;
		data[6] = 6058401788476738169L;
		try {
			// decoding waits for as long as the guard is set
			while (NoticeScreen.guard != 0) {
			}
		} catch (VirtualMachineError e) {
			e.printStackTrace();
			return null;
		}
		byte[] bytes = Arrays.copyOf(unscramble(data, 6058401788464896761L), 51);
		return new String(bytes, 0, 51, StandardCharsets.UTF_8);
	}

	public static int guard;

}
