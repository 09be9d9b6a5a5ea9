/*
 * Shows the chosen name, or a prompt when none is set, above two buttons. Each button builds a new
 * WelcomeScreen or NoticeScreen on click and hands it to the window. It turns the window's menu
 * button off when built.
 */
package app.core;

import java.util.function.Supplier;

import javax.swing.SwingConstants;

/**
 * The menu: the chosen name and the ways to the other screens.
 */
public final class MenuScreen extends ParentedPanel {
	public MenuScreen(AppWindow parent) {
		super(parent);
		parent.setNavigationEnabled(false);
		setLayout(null);

		String name = parent.getConfig().getName();
		ShadowLabel nameLabel = new ShadowLabel(name == null ? "Ник ещё не выбран" : "Ваш ник: " + name);
		nameLabel.setFont(parent.getMainFont().deriveFont(24f));
		nameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		nameLabel.setBounds(201, 253, 500, 38);
		nameLabel.addWithShadow(this, 3);

		addButton("Выбрать ник", 378, () -> new WelcomeScreen(parent));
		addButton("Уведомление", 456, () -> new NoticeScreen(parent));
	}

	private void addButton(String text, int y, Supplier<ParentedPanel> screen) {
		ImageButton button = new ImageButton(text, "menu_button");
		button.setFont(parent.getMainFont().deriveFont(18f));
		button.setFitIcon(true);
		button.setContentShadows(true);
		button.setBounds(313, y, 276, 54);
		// The Supplier defers building the target screen until the click, so each click gets a new
		// screen.
		button.addActionListener(e -> parent.showScreen(screen.get()));
		add(button);
	}
}
