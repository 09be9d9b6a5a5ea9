/*
 * Builds a login screen with absolute positioning: a title label added through addWithShadow, a
 * centered heading, a name field prefilled by Resources.generateName, a login button and a back
 * button. Every visible string and each button's second argument come from private helpers that
 * XOR packed long arrays with a mask through unpackBytes and read the leading bytes as text. The
 * field's callback toggles the login button, login passes the current field text to Config.login,
 * and back opens MenuScreen directly.
 */
package app.core;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.swing.SwingConstants;

public final class WelcomeScreen extends ParentedPanel
{
	public WelcomeScreen(AppWindow parent)
	{
		super(parent);

		parent.setNavigationEnabled(true);

		// With no layout manager, each component appears only where its own setBounds places it.
		setLayout(null);

		ShadowLabel titleLabel = new ShadowLabel(
			decodeThirtyEightChars());
		titleLabel.setFont(parent.getMainFont().deriveFont(24.0f));

		// Every component here shares the horizontal center 451, e.g. 251 + 400/2 = 451 for the
		// title, 313 + 276/2 = 451 for the field and 346 + 210/2 = 451 for the back button.
		titleLabel.setBounds(251, 253, 400, 38);
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);

		titleLabel.addWithShadow(this, 3);

		TextBlock subheadingLabel = createHeadingLabel(parent);

		subheadingLabel.addTo(this, 2);

		RegexTextField nameInput;

		{
			nameInput = new RegexTextField(Resources.generateName(),
				Texts.inputHint);

			nameInput.setFont(parent.getMainFont().deriveFont(16.0f));
			nameInput.setBounds(313, 378, 276, 38);

			add(nameInput);

			ImageButton loginButton = new ImageButton(decodeTwentyTwoChars(),
				decodeTwelveChars());

			loginButton.setFont(parent.getMainFont().deriveFont(18.0f));
			loginButton.setFitIcon(false);
			loginButton.setContentShadows(true);
			loginButton.setBounds(313, 456, 276, 54);

			// The name is read when clicked, so edits made after construction count; opening
			// MenuScreen is left to the callback given to login.
			loginButton.addActionListener(e ->
			{
				Config config = parent.getConfig();
				String username = nameInput.getText();

				config.login(username, () ->
					parent.showScreen(new MenuScreen(parent)));
			});

			add(loginButton);

			// Whatever boolean the input hands to its callback enables or disables the login
			// button.
			nameInput.setCallback(loginButton::setEnabled);

			ImageButton backButton = new ImageButton(decodeTenChars(),
				decodeThirteenChars());
			backButton.setFont(parent.getMainFont().deriveFont(18.0f));
			backButton.setFitIcon(false);
			backButton.setContentShadows(true);

			backButton.addActionListener(e ->
			{
				// Reads the inherited parent field, not the constructor argument that the login
				// handler captures.
				this.parent.showScreen(new MenuScreen(this.parent));
			});

			backButton.setBounds(346, 577,
				210,
				54);

			add(backButton);
		}
	}

	/**
	 * Builds the heading without adding it; its box from y 301 to 351 sits between the title
	 * ending at 291 and the field starting at 378.
	 */
	private TextBlock createHeadingLabel(AppWindow parent)
	{
		TextBlock label = new TextBlock();

		label.setText(decodeHundredOneChars());

		label.setFont(parent.getMainFont().deriveFont(16.0f));

		label.setForeground(Palette.lightGrayColor);

		label.applyCenteredStyle();

		label.setBounds(201, 301, 500, 50);

		return label;
	}

	/**
	 * Thirteen longs give 104 bytes, of which the first 101 are read as UTF-8.
	 */
	private static String decodeHundredOneChars()
	{
		long[] packed = new long[]
			{ 576873688194158552L,
			  6082986920891455448L,
			  6083550524454960312L,
			  -4181331737147376464L,
			  6077077048355772197L,
			  -6603651716824859472L,
			  4323715580791659808L,
			  6082987419891659304L,
			  4179600971069423024L,
			  6081016598400151513L,
			  6075669673304952246L,
			  6083831973665144240L,
			  -8876369524459602509L
			};

		byte[] out = Arrays.copyOf(unpackBytes(packed, -8876370287616742136L), 101);

		return new String(out, 0, 101, StandardCharsets.UTF_8);
	}

	// XORs every value with the mask and splits it into bytes, lowest byte first.
	private static byte[] unpackBytes(long[] src, long decodeMask)
    {
        // Eight output bytes per input value, so byte k of value n lands at index n * 8 + k.
        byte[] out = new byte[src.length * Long.BYTES];

        int n = 0;
        while (true)
        {
            if (n < src.length)
            {
                int k = 0;
                while (true)
                {
                    if (k < Long.BYTES)
                    {
                        // Masking with 0xFF keeps only the low byte, so sign bits shifted in from
                        // negative values never reach the output.
                        out[(n * 8) + k] = (byte) (((src[n] ^ decodeMask) >> (8
                                * k)) & 0xFF);

                        ++k;
                    } else
                    {
                        break;
                    }
                }

                n += 1;

            } else
            {
                break;
            }
        }


		return out;

    }

	public static int gate;

	/**
	 * Two longs give 16 bytes; only the first 10 form the text.
	 */
	private static String decodeTenChars()
	{
		long[] packed = new long[] { -2894736858717615942L, 7422886533163131322L };

		byte[] out = Arrays.copyOf(unpackBytes(packed, 7422886533163160938L), 10);

		return new String(out, 0, 10, StandardCharsets.UTF_8);
	}

	/**
	 * Three longs give 24 bytes, trimmed to 22.
	 */
	private static String decodeTwentyTwoChars()
	{
		long[] packed = new long[]
			{ -6147239343247519803L,
			  -7155750994772679995L,
			  2909789775041669317L
			};

		byte[] out = Arrays.copyOf(unpackBytes(packed, 2909653785678549013L), 22);

		return new String(out, 0, 22, StandardCharsets.UTF_8);
	}

	private static String decodeThirteenChars()
	{
		long[] packed = new long[]
			{ 7288551235177630032L,
			  610603583597074519L
			};

		byte[] out = Arrays.copyOf(unpackBytes(packed, 610603698297191474L), 13);

		// No charset is passed here, so the platform default decodes the bytes, unlike the UTF-8
		// helpers.
		return new String(out, 0, 13);
	}

	/**
	 * Five longs give 40 bytes, trimmed to 38.
	 */
	private static String decodeThirtyEightChars()
	{
		long[] packed = new long[]
			{ 3056984773384001908L,
			  5664568957363155828L,
			  5624136249891724050L,
			  -4754127547703715055L,
			  -7008559294378084748L
			};

		byte[] out = Arrays.copyOf(unpackBytes(packed, -7008688828575364188L), 38);

		return new String(out, 0, 38, StandardCharsets.UTF_8);
	}

	private static String decodeTwelveChars()
	{
		long[] packed = new long[]
			{ 1007939817114288299L,
			  7035613842499618728L
			};

		byte[] out = Arrays.copyOf(unpackBytes(packed, 7035613840945821129L), 12);

		// Also decodes with the platform default charset; two longs give 16 bytes, trimmed to 12.
		return new String(out, 0, 12);
	}
}
