package app.core;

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

		ImageButton welcomeButton = new ImageButton("Выбрать ник", "menu_button");
		welcomeButton.setFont(parent.getMainFont().deriveFont(18f));
		welcomeButton.setFitIcon(true);
		welcomeButton.setContentShadows(true);
		welcomeButton.setBounds(313, 378, 276, 54);
		welcomeButton.addActionListener(e -> parent.showScreen(new WelcomeScreen(parent)));
		add(welcomeButton);

		ImageButton noticeButton = new ImageButton("Уведомление", "menu_button");
		noticeButton.setFont(parent.getMainFont().deriveFont(18f));
		noticeButton.setFitIcon(true);
		noticeButton.setContentShadows(true);
		noticeButton.setBounds(313, 456, 276, 54);
		noticeButton.addActionListener(e -> parent.showScreen(new NoticeScreen(parent)));
		add(noticeButton);
	}
}
