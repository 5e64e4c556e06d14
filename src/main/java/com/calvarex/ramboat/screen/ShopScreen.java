/*
 * A shop screen with three tabs, for players, boats and guns, each a page view of five panels
 * named player1..5, boat1..5 and gun1..5. Every tappable child in a panel is tagged with its
 * zero-based panel index, so one shared listener per action can index the UserData ownership,
 * equip and level arrays and the Define price and text arrays. Each listener changes UserData and
 * the matching current* highlight index, then calls updateViews, which redraws the currency labels
 * and only the visible tab's panels. To leave the screen, it starts a Loading transition carrying
 * the target screen's simple class name, and onLoadingClosed builds that screen.
 */
package com.calvarex.ramboat.screen;

import com.calvarex.gdx.game.scene2d.Game;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.Touchable;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.gdx.game.scene2d.events.InputEvent;
import com.calvarex.gdx.game.scene2d.listeners.ClickListener;
import com.calvarex.gdx.game.scene2d.listeners.TapListener;
import com.calvarex.gdx.game.scene2d.ui.UiButton;
import com.calvarex.gdx.game.scene2d.ui.UiCheckBox;
import com.calvarex.gdx.game.scene2d.ui.UiLabelAtlas;
import com.calvarex.gdx.game.scene2d.ui.UiLabelBMFont;
import com.calvarex.gdx.game.scene2d.ui.UiLoadingBar;
import com.calvarex.gdx.game.scene2d.ui.UiPageView;
import com.calvarex.gdx.game.scene2d.ui.UiParser;
import com.calvarex.gdx.game.scene2d.ui.UiWidget;
import com.calvarex.gdx.game.scene2d.views.ParticleView;
import com.calvarex.gdx.game.sdk.Pay;
import com.calvarex.gdx.game.sdk.Sdk;
import com.calvarex.ramboat.Define;
import com.calvarex.ramboat.UserData;
import com.calvarex.ramboat.ViewEffects;
import com.calvarex.ramboat.dialog.LoginDialog;
import com.calvarex.ramboat.dialog.PayDialog;

/**
 * As a Loading.Listener the screen receives the overlay's appear, opened and closed callbacks with
 * an info string, and it uses that string to choose the next screen.
 */
public class ShopScreen extends Screen implements Loading.Listener {

	/**
	 * Coin and jewel totals, copied from UserData on every updateViews call.
	 */
	private final UiLabelAtlas coin;
	private final UiLabelAtlas jewel;
	/**
	 * Description of the highlighted item in the visible tab, set from Define.playerText, boatText
	 * or gunText.
	 */
	private final UiLabelBMFont text;

	/**
	 * setSelect keeps only one of these three page views visible, and that one decides which
	 * panels updateViews refreshes and which view the arrows page.
	 */
	private final UiPageView playerView;
	private final UiPageView boatView;
	private final UiPageView gunView;

	/**
	 * These check boxes work as tab buttons; only the one passed to setSelect stays checked.
	 */
	private final UiCheckBox selectPlayer;
	private final UiCheckBox selectBoat;
	private final UiCheckBox selectGun;
	/**
	 * Index (0 to 4) of the highlighted panel in each tab, starting at 0. It is separate from the
	 * equipped item in UserData.setBoat, setPlayer and setGun, so a panel can be highlighted
	 * without being equipped.
	 */
	private int currentBoat;
	private int currentPlayer;
	private int currentGun;
	/**
	 * Passed in by the caller and read only in onLoadingOpened, where it decides whether the daily
	 * login dialog may appear.
	 */
	private final boolean showLogin;

	public ShopScreen(Game game, boolean showLogin) {
		super(game);
		this.showLogin = showLogin;
		setViewportSize(800f, 480f);
		final String uiPath = "data/ui/ShopScreen.json";
		UiParser uiParser = new UiParser(this);
		UiWidget widget = uiParser.parseWidgetByJson(uiPath);
		addView(widget);
		for (View view : widget.getChildren())
			view.setTouchable(Touchable.children);

		coin = findViewByName("coinNum");
		jewel = findViewByName("jewelNum");
		text = findViewByName("text");

		playerView = findViewByName("playerView");
		boatView = findViewByName("boatView");
		gunView = findViewByName("gunView");

		selectPlayer = findViewByName("selectPlayer");
		selectBoat = findViewByName("selectBoat");
		selectGun = findViewByName("selectGun");
		// A single listener serves all three tabs; setSelect tells them apart by comparing the
		// clicked target with each check box by reference.
		ClickListener selectListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, View target, float x, float y) {
				playSound("data/sound/click.mp3");
				setSelect(target);
			}
		};
		selectPlayer.addListener(selectListener);
		selectBoat.addListener(selectListener);
		selectGun.addListener(selectListener);

		View arrowLeft = findViewByName("arrowLeft");
		View arrowRight = findViewByName("arrowRight");
		ClickListener moveListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, View target, float x, float y) {
				// Since setSelect leaves exactly one page view visible, at most one of these
				// assignments takes effect, and the arrows always page the tab on display.
				UiPageView currentView = null;
				if (playerView.isVisible())
					currentView = playerView;
				if (gunView.isVisible())
					currentView = gunView;
				if (boatView.isVisible())
					currentView = boatView;
				if (currentView != null) {
					currentView.moveByPage(target.getTag());
				}
			}
		};
		// The tag holds the paging direction, and moveByPage reads it back from the clicked arrow:
		// -1 for one page left, +1 for one page right.
		arrowLeft.setTag(-1);
		arrowRight.setTag(1);
		arrowLeft.addListener(moveListener);
		arrowRight.addListener(moveListener);
		ViewEffects.effectClick(arrowLeft);
		ViewEffects.effectClick(arrowRight);

		View back = findViewByName("back");
		ViewGroup start = findViewByName("start");
		// The destination is read from the clicked view's name, so back and start share this
		// listener.
		ClickListener screenListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, View target, float x, float y) {
				playSound("data/sound/click.mp3");
				Loading.gotoScreen(
					ShopScreen.this, ShopScreen.this, target.getName());
			}
		};
		// The layout names are overwritten with the class simple names that onLoadingClosed
		// compares the info string against.
		back.setName(Welcome.class.getSimpleName());
		start.setName(GameScreen.class.getSimpleName());
		back.addListener(screenListener);
		start.addListener(screenListener);

		// A particle effect on the start button that restarts itself when each run ends.
		ParticleView view = new ParticleView(this);
		view.setAutoLoopListener();
		view.play("data/tx039");
		start.addView(view);

		// The page views and check boxes must already be assigned here, because setSelect sets
		// their visibility and calls updateViews, which reads the panels. The listeners are
		// attached afterwards, and updateViews runs once more at the end.
		setSelect(selectPlayer);
		initPlayer();
		initGun();
		initBoat();
		updateViews();

		// Ends the loading overlay that was shown while this screen was built. The opened and
		// closed callbacks then arrive on this screen.
		Loading.finishCurrent(this, this, null);
	}

	@Override
	public void onLoadingAppear(String info) {
	}

	@Override
	public void onLoadingOpened(String info) {
		// The login dialog is shown only on an open from Welcome (showLogin) on a later day than
		// the stored login day.
		if (showLogin && UserData.today > UserData.loginDay) {
			addDialog(new LoginDialog(this));
		}
		// Starts the menu music only once the overlay has opened.
		playMusic(0, "data/music/menu.mp3");
	}

	@Override
	public void onLoadingClosed(String info) {
		// Info strings that match neither name start no new screen.
		if (GameScreen.class.getSimpleName().equals(info)) {
			setScreen(new GameScreen(getGame()));
		} else
		if (Welcome.class.getSimpleName().equals(info)) {
			// The new Welcome is given true, while ShopScreen itself receives its showLogin flag
			// from its own caller.
			setScreen(new Welcome(getGame(), true));
		}
	}

	@Override
	public void validate(int what) {
		// Any validate pass also re-syncs the labels and the visible panels with UserData.
		super.validate(what);
		updateViews();
	}

	@Override
	public boolean keyBack() {
		// While a Loading overlay is the front dialog, the back key is consumed so it cannot start
		// a second transition.
		View front = getDialogRoot().getFront();
		if (front!=null && front instanceof Loading) {
			return true;
		}
		return super.keyBack();
	}

	@Override
	public boolean backable() {
		// Back goes to Welcome through the same Loading transition as the back button, and
		// returning true marks the key as handled.
		Loading.gotoScreen(this,
			this, Welcome.class.getSimpleName());
		return true;
	}

	@Override
	public void hide() {
		// The screen is disposed when hidden, so it is never reused; onLoadingClosed always builds
		// a new screen.
		super.hide();
		dispose();
	}

	/**
	 * Exactly one check box ends up checked (the one equal to select), and the page view
	 * visibilities copy the check states.
	 */
	private void setSelect(View select) {
		selectPlayer.setChecked(selectPlayer==select);
		selectGun.setChecked(selectGun==select);
		selectBoat.setChecked(selectBoat==select);
		playerView.setVisible(selectPlayer.isChecked());
		gunView.setVisible(selectGun.isChecked());
		boatView.setVisible(selectBoat.isChecked());
		updateViews();
	}

	/**
	 * Hidden tabs are not refreshed here; setSelect calls this again when a tab is shown, so its
	 * panels are redrawn then.
	 */
	private void updateViews() {
		coin.setValue(UserData.coin);
		jewel.setValue(UserData.jewel);
		if (playerView.isVisible()) {
			updatePlayer();
		}
		if (gunView.isVisible()) {
			updateGun();
		}
		if (boatView.isVisible()) {
			updateBoat();
		}
	}

	/**
	 * Builds four listeners, each shared by all five player panels, with the panel index taken
	 * from the tapped view's tag: bg only highlights, set equips an owned player, buy spends
	 * jewels, and pay starts a purchase.
	 */
	private void initPlayer() {
		TapListener selectListener = new TapListener() {
			@Override
			public void tap(InputEvent event, View target, float x, float y) {
				playSound("data/sound/click.mp3");
				final int player = target.getTag();
				currentPlayer = player;
				updateViews();
			}
		};
		TapListener setListener = new TapListener() {
			@Override
			public void tap(InputEvent event, View target, float x, float y) {
				playSound("data/sound/click.mp3");
				final int player = target.getTag();
				currentPlayer = player;
				// Tapping set on a player that is not owned only moves the highlight.
				if (UserData.player[player]) {
					UserData.setPlayer = player;
				}
				updateViews();
			}
		};
		TapListener buyListener = new TapListener() {
			@Override
			public void tap(InputEvent event, View target, float x, float y) {
				playSound("data/sound/click.mp3");
				final int player = target.getTag();
				currentPlayer = player;
				// Buying costs jewels. For example, with 120 jewels and a price of 100, the
				// balance drops to 20 and the player becomes owned and equipped at once. With too
				// few jewels, a pay4 dialog opens instead.
				if (!UserData.player[player]) {
					final int price = Define.playerBuyPrice[player];
					if (UserData.jewel >= price) {
						UserData.jewel -= price;
						UserData.player[player] = true;
						UserData.setPlayer = player;
					} else {
						addDialog(new PayDialog(
							ShopScreen.this, Define.pay4) {
							@Override
							protected void pay() {
								Sdk.pay.sendPayRequest(Define.pay4,
									new Pay.PayResponseListener() {
									@Override
									public void handlePayResponse(
										Pay.PayResponse payResponse) {
										// Only a succeeded response changes data. pay4Get runs
										// first, then the captured price is taken from the jewels,
										// and the player is unlocked, equipped and saved. The
										// screen is then refreshed and the dialog removed; any
										// other response leaves the dialog open.
										if (payResponse == Pay.PayResponse.succeeded) {
											Define.pay4Get.run();
											UserData.jewel -= price;
											UserData.player[player] = true;
											UserData.setPlayer = player;
											UserData.save();
											updateViews();
											remove();
										}
									}
								});
							}
						});
					}
				}
				updateViews();
			}
		};
		TapListener payListener = new TapListener() {
			@Override
			public void tap(InputEvent event, View target, float x, float y) {
				playSound("data/sound/click.mp3");
				final int player = target.getTag();
				currentPlayer = player;
				// The pay button unlocks through pay3 directly, with no jewel cost, and only for a
				// player that is not yet owned.
				if (!UserData.player[player]) {
					addDialog(new PayDialog(
						ShopScreen.this, Define.pay3) {
						@Override
						protected void pay() {
							Sdk.pay.sendPayRequest(Define.pay3,
								new Pay.PayResponseListener() {
								@Override
								public void handlePayResponse(
									Pay.PayResponse payResponse) {
									if (payResponse == Pay.PayResponse.succeeded) {
										Define.pay3Get.run();
										UserData.player[player] = true;
										UserData.setPlayer = player;
										UserData.save();
										updateViews();
										remove();
									}
								}
							});
						}
					});
				}
				updateViews();
			}
		};
		// i gives the layout names player1..player5, and tag gives the matching array indexes
		// 0..4.
		int tag = 0;
		for (int i=1; i<=5; i++, tag++) {
			final UiWidget player = playerView
				.findViewByName("player"+i);
			final ViewGroup bg = player.findViewByName("bg");
			final ViewGroup set = player.findViewByName("set");
			final ViewGroup buy = player.findViewByName("buy");
			final ViewGroup pay = player.findViewByName("pay");
			bg.setTag(tag);
			set.setTag(tag);
			buy.setTag(tag);
			// Not every panel has a pay button, so pay is null-checked here and in updatePlayer.
			if (pay!=null)
				pay.setTag(tag);
			bg.addListener(selectListener);
			set.addListener(setListener);
			buy.addListener(buyListener);
			if (pay!=null)
				pay.addListener(payListener);
		}
	}

	/**
	 * Each panel shows one of four states. An owned and equipped player shows setting; an owned
	 * player shows set; a player that is not owned shows pay if the panel has one, and otherwise
	 * buy with the jewel price.
	 */
	private void updatePlayer() {
		int player = 0;
		for (int i=1; i<=5; i++, player++) {
			final ViewGroup playerPanel =
				playerView.findViewByName("player"+i);
			final ViewGroup pay =
				playerPanel.findViewByName("pay");
			final ViewGroup buy =
				playerPanel.findViewByName("buy");
			final ViewGroup set =
				playerPanel.findViewByName("set");
			final ViewGroup setting =
				playerPanel.findViewByName("setting");
			if (UserData.player[player]) {
				if (pay!=null)
					pay.setVisible(false);
				if (UserData.setPlayer == player) {
					buy.setVisible(false);
					set.setVisible(false);
					setting.setVisible(true);
				} else {
					buy.setVisible(false);
					set.setVisible(true);
					setting.setVisible(false);
				}
			} else {
				if (pay!=null) {
					pay.setVisible(true);
				}
				// A panel that is not owned shows buy only when it has no pay button, so the two
				// are never visible together.
				buy.setVisible(pay==null);
				set.setVisible(false);
				setting.setVisible(false);
				final UiLabelAtlas price =
					buy.findViewByName("price");
				price.setValue(Define.playerBuyPrice[player]);
			}
			final UiButton bg = playerPanel.findViewByName("bg");
			// Every panel except the highlighted one gets a disabled bg, and that difference is
			// how the highlight is drawn.
			bg.setDisable(player != currentPlayer);
			if (player == currentPlayer) {
				text.setValue(Define.playerText[player]);
			}
		}
	}

	/**
	 * Works like initPlayer, but guns are bought with coins, with pay5 as the fallback purchase,
	 * and owned guns get an upgrade button. Here the pay button only gets a tag.
	 */
	private void initGun() {
		TapListener selectListener = new TapListener() {
			@Override
			public void tap(InputEvent event, View target, float x, float y) {
				playSound("data/sound/click.mp3");
				final int gun = target.getTag();
				currentGun = gun;
				updateViews();
			}
		};
		TapListener setListener = new TapListener() {
			@Override
			public void tap(InputEvent event, View target, float x, float y) {
				playSound("data/sound/click.mp3");
				final int gun = target.getTag();
				currentGun = gun;
				if (UserData.gun[gun]) {
					UserData.setGun = gun;
				}
				updateViews();
			}
		};
		TapListener buyListener = new TapListener() {
			@Override
			public void tap(InputEvent event, View target, float x, float y) {
				playSound("data/sound/click.mp3");
				final int gun = target.getTag();
				currentGun = gun;
				if (!UserData.gun[gun]) {
					// With enough coins, the gun is bought, owned and equipped at once. Otherwise
					// the pay5 dialog, on success, runs pay5Get, takes the price from the coins,
					// unlocks and equips the gun, and saves.
					final int price = Define.gunBuyPrice[gun];
					if (UserData.coin >= price) {
						UserData.coin -= price;
						UserData.gun[gun] = true;
						UserData.setGun = gun;
					} else {
						addDialog(new PayDialog(
							ShopScreen.this, Define.pay5) {
							@Override
							protected void pay() {
								Sdk.pay.sendPayRequest(Define.pay5,
									new Pay.PayResponseListener() {
									@Override
									public void handlePayResponse(
										Pay.PayResponse payResponse) {
										if (payResponse == Pay.PayResponse.succeeded) {
											Define.pay5Get.run();
											UserData.coin -= price;
											UserData.gun[gun] = true;
											UserData.setGun = gun;
											UserData.save();
											updateViews();
											remove();
										}
									}
								});
							}
						});
					}
				}
				updateViews();
			}
		};
		TapListener upgradeListener = new TapListener() {
			@Override
			public void tap(InputEvent event, View target, float x, float y) {
				playSound("data/sound/click.mp3");
				final int gun = target.getTag();
				currentGun = gun;
				if (UserData.gun[gun]) {
					final int level = UserData.gunLevel[gun];
					// Levels are capped at 5. The price of the next level is
					// gunUpPrice[gun][level], so a gun at level 2 pays gunUpPrice[gun][2] and
					// moves to level 3. Upgrading also equips the gun.
					if (level < 5) {
						final int price = Define.gunUpPrice[gun][level];
						if (UserData.coin >= price) {
							UserData.coin -= price;
							UserData.gunLevel[gun] = level + 1;
							UserData.setGun = gun;
						} else {
							addDialog(new PayDialog(
								ShopScreen.this, Define.pay5) {
								@Override
								protected void pay() {
									Sdk.pay.sendPayRequest(Define.pay5,
										new Pay.PayResponseListener() {
										@Override
										public void handlePayResponse(
											Pay.PayResponse payResponse) {
											if (payResponse == Pay.PayResponse.succeeded) {
												Define.pay5Get.run();
												UserData.coin -= price;
												UserData.gunLevel[gun] = level + 1;
												UserData.setGun = gun;
												UserData.save();
												updateViews();
												remove();
											}
										}
									});
								}
							});
						}
					}
				}
				updateViews();
			}
		};
		// Tags run 0..4 like the player loop, and the upgrade button is tagged so upgradeListener
		// can read the gun index.
		int tag = 0;
		for (int i=1; i<=5; i++, tag++) {
			final ViewGroup gun = gunView
				.findViewByName("gun"+i);
			final ViewGroup bg = gun.findViewByName("bg");
			final ViewGroup set = gun.findViewByName("set");
			final ViewGroup buy = gun.findViewByName("buy");
			final ViewGroup pay = gun.findViewByName("pay");
			final ViewGroup upgrade = gun.findViewByName("upgrade");
			bg.setTag(tag);
			set.setTag(tag);
			buy.setTag(tag);
			if (pay!=null)
				pay.setTag(tag);
			upgrade.setTag(tag);
			bg.addListener(selectListener);
			set.addListener(setListener);
			buy.addListener(buyListener);
			upgrade.addListener(upgradeListener);
		}
	}

	/**
	 * Mirrors updatePlayer, with an upgrade state added and a star bar showing the gun's level.
	 */
	private void updateGun() {
		int gun = 0;
		for (int i=1; i<=5; i++, gun++) {
			final ViewGroup gunPanel =
				gunView.findViewByName("gun"+i);
			final ViewGroup pay =
				gunPanel.findViewByName("pay");
			final ViewGroup buy =
				gunPanel.findViewByName("buy");
			final ViewGroup set =
				gunPanel.findViewByName("set");
			final ViewGroup setting =
				gunPanel.findViewByName("setting");
			final ViewGroup upgrade =
				gunPanel.findViewByName("upgrade");
			final int level = UserData.gunLevel[gun];
			if (UserData.gun[gun]) {
				if (pay!=null)
					pay.setVisible(false);
				if (UserData.setGun == gun) {
					buy.setVisible(false);
					set.setVisible(false);
					// On the equipped gun, upgrade is shown while the level is below 5, and
					// setting replaces it only at the maximum level.
					upgrade.setVisible(level<5);
					setting.setVisible(!upgrade.isVisible());
					if (upgrade.isVisible()) {
						// The price label shows the cost of the next level, the same entry
						// upgradeListener charges.
						final int price = Define.gunUpPrice[gun][level];
						final UiLabelAtlas priceLabel =
							upgrade.findViewByName("price");
						priceLabel.setValue(price);
					}
				} else {
					buy.setVisible(false);
					set.setVisible(true);
					setting.setVisible(false);
					upgrade.setVisible(false);
				}
			} else {
				if (pay!=null) {
					pay.setVisible(true);
				}
				buy.setVisible(pay==null);
				set.setVisible(false);
				setting.setVisible(false);
				upgrade.setVisible(false);
				final UiLabelAtlas price =
					buy.findViewByName("price");
				price.setValue(Define.gunBuyPrice[gun]);
			}
			final UiButton bg = gunPanel.findViewByName("bg");
			bg.setDisable(gun != currentGun);
			if (gun == currentGun) {
				// The description depends on both the gun and its current level.
				text.setValue(Define.gunText[gun][level]);
			}
			UiLoadingBar star =
				gunPanel.findViewByName("star");
			UiLoadingBar starBg =
				gunPanel.findViewByName("starBg");
			// The two bars split the level out of 5; at level 3, star is 0.6 and starBg is 0.4.
			star.setProgress(level/5f);
			starBg.setProgress(1-star.getProgress());
		}
	}

	/**
	 * Works like initPlayer: boats are bought with jewels with pay4 as the fallback, and the pay
	 * button unlocks directly through pay2.
	 */
	private void initBoat() {
		TapListener selectListener = new TapListener() {
			@Override
			public void tap(InputEvent event, View target, float x, float y) {
				playSound("data/sound/click.mp3");
				final int boat = target.getTag();
				currentBoat = boat;
				updateViews();
			}
		};
		TapListener setListener = new TapListener() {
			@Override
			public void tap(InputEvent event, View target, float x, float y) {
				playSound("data/sound/click.mp3");
				final int boat = target.getTag();
				currentBoat = boat;
				if (UserData.boat[boat]) {
					UserData.setBoat = boat;
				}
				updateViews();
			}
		};
		TapListener buyListener = new TapListener() {
			@Override
			public void tap(InputEvent event, View target, float x, float y) {
				playSound("data/sound/click.mp3");
				final int boat = target.getTag();
				currentBoat = boat;
				if (!UserData.boat[boat]) {
					final int price = Define.boatBuyPrice[boat];
					// With enough jewels, the boat is bought and equipped immediately. Otherwise
					// the pay4 callback, on success, runs pay4Get, takes the price from the
					// jewels, unlocks and equips the boat, and saves.
					if (UserData.jewel >= price) {
						UserData.jewel -= price;
						UserData.boat[boat] = true;
						UserData.setBoat = boat;
					} else {
						addDialog(new PayDialog(
							ShopScreen.this, Define.pay4) {
							@Override
							protected void pay() {
								Sdk.pay.sendPayRequest(Define.pay4,
									new Pay.PayResponseListener() {
									@Override
									public void handlePayResponse(
										Pay.PayResponse payResponse) {
										if (payResponse == Pay.PayResponse.succeeded) {
											Define.pay4Get.run();
											UserData.jewel -= price;
											UserData.boat[boat] = true;
											UserData.setBoat = boat;
											UserData.save();
											updateViews();
											remove();
										}
									}
								});
							}
						});
					}
				}
				updateViews();
			}
		};
		TapListener payListener = new TapListener() {
			@Override
			public void tap(InputEvent event, View target, float x, float y) {
				playSound("data/sound/click.mp3");
				final int boat = target.getTag();
				currentBoat = boat;
				// pay2 unlocks the boat without spending jewels, and the success branch saves
				// UserData before refreshing.
				if (!UserData.boat[boat]) {
					addDialog(new PayDialog(
						ShopScreen.this, Define.pay2) {
						@Override
						protected void pay() {
							Sdk.pay.sendPayRequest(Define.pay2,
								new Pay.PayResponseListener() {
								@Override
								public void handlePayResponse(
									Pay.PayResponse payResponse) {
									if (payResponse == Pay.PayResponse.succeeded) {
										Define.pay2Get.run();
										UserData.boat[boat] = true;
										UserData.setBoat = boat;
										UserData.save();
										updateViews();
										remove();
									}
								}
							});
						}
					});
				}
				updateViews();
			}
		};
		// Layout names boat1..boat5 map to indexes 0..4 in UserData.boat and Define.boatBuyPrice.
		int tag = 0;
		for (int i=1; i<=5; i++, tag++) {
			final ViewGroup boat = boatView
				.findViewByName("boat"+i);
			final ViewGroup bg = boat.findViewByName("bg");
			final ViewGroup set = boat.findViewByName("set");
			final ViewGroup buy = boat.findViewByName("buy");
			final ViewGroup pay = boat.findViewByName("pay");
			bg.setTag(tag);
			set.setTag(tag);
			buy.setTag(tag);
			if (pay!=null)
				pay.setTag(tag);
			bg.addListener(selectListener);
			set.addListener(setListener);
			buy.addListener(buyListener);
			if (pay!=null)
				pay.addListener(payListener);
		}
	}

	/**
	 * Uses the same state table as updatePlayer: setting for the equipped boat, set for other
	 * owned boats, and pay or buy with the jewel price for boats not owned.
	 */
	private void updateBoat() {
		int boat = 0;
		for (int i=1; i<=5; i++, boat++) {
			final ViewGroup boatPanel =
				boatView.findViewByName("boat"+i);
			final ViewGroup pay =
				boatPanel.findViewByName("pay");
			final ViewGroup buy =
				boatPanel.findViewByName("buy");
			final ViewGroup set =
				boatPanel.findViewByName("set");
			final ViewGroup setting =
				boatPanel.findViewByName("setting");
			if (UserData.boat[boat]) {
				if (pay!=null)
					pay.setVisible(false);
				if (UserData.setBoat == boat) {
					buy.setVisible(false);
					set.setVisible(false);
					setting.setVisible(true);
				} else {
					buy.setVisible(false);
					set.setVisible(true);
					setting.setVisible(false);
				}
			} else {
				if (pay!=null) {
					pay.setVisible(true);
				}
				buy.setVisible(pay==null);
				set.setVisible(false);
				setting.setVisible(false);
				final UiLabelAtlas price =
					buy.findViewByName("price");
				price.setValue(Define.boatBuyPrice[boat]);
			}
			final UiButton bg = boatPanel.findViewByName("bg");
			// As in the other tabs, only the highlighted boat keeps an enabled bg, and its text
			// replaces the shared description label.
			bg.setDisable(boat != currentBoat);
			if (boat == currentBoat) {
				text.setValue(Define.boatText[boat]);
			}
		}
	}

}
