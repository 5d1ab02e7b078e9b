/*
 * Runs a two-player game clock in which each player's Chronometer counts that player's own time,
 * and tapping one clock stops it and resumes the other from the time it shows, so the clocks take
 * turns. Settings come from the default SharedPreferences: duration "dure60", background
 * "colorfond", the two names and the alarm sound "alarm". affichejoueur re-reads them on each tap.
 * When a running clock's elapsed time passes the duration, its tick listener stops it, plays the
 * chosen sound through the shared static MediaPlayer and shows a dialog naming that player as the
 * loser. Two wake locks taken in onCreate are released by the quit menu item or by onDestroy.
 */
package com.welvirel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AnalogClock;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class Welvirel extends Activity
{
	private Chronometer chronometer1, chronometer2;
	private TextView joueur1, joueur2, compteur1, compteur2;
	private TableLayout couleur;
	private TableRow position;
	private Intent intent;
	private Button btpause;
	/**
	 * Move counters are kept one ahead of the count on screen: the first tap on a player's clock
	 * displays 1 and leaves 2.
	 */
	private Integer cpt1, cpt2;
	private AnalogClock horloge;
	/**
	 * Static, so one player serves every instance in the process; Play releases it before creating
	 * each new sound, and the quit item replaces it with a fresh instance after release.
	 */
	private static MediaPlayer mp = new MediaPlayer();
	private PowerManager.WakeLock dimWakeLock; // pour "wake lock"
	private PowerManager.WakeLock screenWakeLock; // pour "wake lock"
	private static final String WAKE_LOCK_TAG = "MyLightLockTag"; // mon Tag

	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		chronometer1 = findViewById(R.id.chronometer1);
		btpause = findViewById(R.id.button2);
		joueur1 = findViewById(R.id.textView1);
		joueur2 = findViewById(R.id.textView2);
		compteur1 = findViewById(R.id.textView3);
		compteur2 = findViewById(R.id.textView4);
		chronometer2 = findViewById(R.id.chronometer2);
		position = findViewById(R.id.tableRow2);
		couleur = findViewById(R.id.tableLayout1);
		horloge = findViewById(R.id.analogClock1);
		cpt1 = 1;
		cpt2 = 1;
		// Held as final so the tick listeners below can read it; they read the duration on every
		// tick, so a change saved in the preferences screen applies to a game in progress.
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// ---get a reference to the PowerManager to acquire a wakelock---
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		dimWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				WAKE_LOCK_TAG);

		// garde l'écran allumé pendant la partie
		screenWakeLock = pm.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK, WAKE_LOCK_TAG);
		// Both locks stay held until the "quitter" menu item or onDestroy releases them.
		dimWakeLock.acquire();
		screenWakeLock.acquire();

		// Sets the button label, background colour and player names before the first tap.
		affichejoueur();

		chronometer1
				.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener()
				{

					@Override
					public void onChronometerTick(Chronometer chrono)
					{
						// The base was set by the other clock's tap handler, so this elapsed time
						// includes time carried over from this player's earlier turns. With the
						// default "60000", the clock stops on the first tick past 60000 ms of that
						// player's total.
						long elapsedMillis = SystemClock.elapsedRealtime()
								- chronometer1.getBase();

						if (elapsedMillis > Integer.parseInt(prefs.getString("dure60","60000")))
						{
							chronometer1.stop();
							Play();
							// The player whose clock ran out is named as the loser, together with
							// that player's counter.
							Question(joueur1.getText(), cpt1);
						}
					}
				});
		chronometer2
				.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener()
				{

					@Override
					public void onChronometerTick(Chronometer chrono)
					{

						long elapsedMillis = SystemClock.elapsedRealtime()
								- chronometer2.getBase();

						// The same limit applies to each side separately; here player 2 is the one
						// reported.
						if (elapsedMillis > Integer.parseInt(prefs.getString("dure60","60000")))
						{
							chronometer2.stop();
							Play();
							Question(joueur2.getText(), cpt2);
						}

					}
				});

		// si grand-écran
		if ((getResources().getConfiguration().screenLayout & 3) == Configuration.SCREENLAYOUT_SIZE_LARGE)
		{

			// screenLayout & 3 keeps the two low bits of the size field: SMALL 1, NORMAL 2 and
			// LARGE 3 match as themselves, while XLARGE 4 gives 0, which equals
			// SCREENLAYOUT_SIZE_UNDEFINED and takes the last branch. Small screens match no branch
			// and keep the sizes from the layout.
			btpause.setTextSize(24);
			position.setPadding(0, 70, 0, 10);
			joueur1.setTextSize(20);
			joueur2.setTextSize(20);
			compteur1.setTextSize(20);
			compteur2.setTextSize(20);
		}
		// si moyen-écran
		if ((getResources().getConfiguration().screenLayout & 3) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
		{
			position.setPadding(0, 15, 0, 0);
			joueur1.setTextSize(18);
			joueur2.setTextSize(18);
			compteur1.setTextSize(18);
			compteur2.setTextSize(18);
			btpause.setTextSize(16);
		}
		// si très grand écran (ou taille non définie)
		if ((getResources().getConfiguration().screenLayout & 3) == Configuration.SCREENLAYOUT_SIZE_UNDEFINED)
		{
			position.setPadding(0, 160, 0, 20);
			joueur1.setTextSize(40);
			joueur2.setTextSize(40);
			compteur1.setTextSize(40);
			compteur2.setTextSize(40);
			chronometer1.setTextSize(100);
			chronometer2.setTextSize(100);
			btpause.setTextSize(50);
		}

		chronometer1.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// affiche le nom des joueurs

				affichejoueur();
				// Player 2 resumes from the time its display shows. "02:15" splits into 2 parts,
				// giving 2*60000 + 15*1000 = 135000 ms, and "1:02:15" takes the three-part branch.
				// Fractions of a second are dropped, and any other shape leaves 0.
				String[] parts = chronometer2.getText().toString().split(":");
				int milliseconds = 0;
				if (parts.length == 2)// sans heure
				{
					milliseconds = Integer.parseInt(parts[0]) * 60 * 1000 + Integer.parseInt(parts[1]) * 1000;

				} else if (parts.length == 3)// avec heure
				{
					milliseconds = Integer.parseInt(parts[0]) * 60 * 60
							* 1000 + Integer.parseInt(parts[1]) * 60 * 1000
							+ Integer.parseInt(parts[2]) * 1000;
				}
				// The side now running gets 0xFF99FF33 and the stopped side gets 0xFFFF0101,
				// applied to names, counters and clocks.
				btpause.setBackgroundResource(R.drawable.fonfvert);
				joueur2.setTextColor(0xFF99FF33);// noir
				joueur1.setTextColor(0xFFFF0101);// blanc

				compteur2.setTextColor(0xFF99FF33);// noir
				compteur1.setTextColor(0xFFFF0101);// blanc
				// Shows the current count and then increments it; the singular text is used only
				// for the first move.
				if (cpt1 == 1)
					compteur1.setText("coup joué " + Integer.toString(cpt1++));
				else
					compteur1.setText("coups joués " + Integer.toString(cpt1++));

				chronometer2.setTextColor(0xFF99FF33);// noir
				chronometer1.setTextColor(0xFFFF0101);// blanc

				// Setting the base to now minus the carried time makes chronometer2 continue from
				// its shown value instead of from zero.
				chronometer2.setBase(SystemClock.elapsedRealtime()
						- milliseconds);
				chronometer2.start();

				chronometer1.stop();
			}
		});

		chronometer2.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				affichejoueur();
				// Mirrors the handler above with the roles swapped: player 2 ends a move and
				// chronometer1 resumes from its shown time.
				String[] parts = chronometer1.getText().toString().split(":");
				int milliseconds = 0;
				if (parts.length == 2)// sans heure
				{
					milliseconds = Integer.parseInt(parts[0]) * 60 * 1000 + Integer.parseInt(parts[1]) * 1000;

				} else if (parts.length == 3)// avec heure
				{
					milliseconds = Integer.parseInt(parts[0]) * 60 * 60
							* 1000 + Integer.parseInt(parts[1]) * 60 * 1000
							+ Integer.parseInt(parts[2]) * 1000;
				}
				joueur2.setTextColor(0xFFFF0101);// noir
				joueur1.setTextColor(0xFF99FF33);// blanc

				compteur2.setTextColor(0xFFFF0101);// noir
				compteur1.setTextColor(0xFF99FF33);// blanc
				if (cpt2 == 1)
					compteur2.setText("coup joué " + Integer.toString(cpt2++));
				else
					compteur2.setText("coups joués " + Integer.toString(cpt2++));
				btpause.setBackgroundResource(R.drawable.fonfvert);
				chronometer1.setBase(SystemClock.elapsedRealtime()
						- milliseconds);
				chronometer1.start();

				chronometer2.stop();
				chronometer1.setTextColor(0xFF99FF33);// blanc
				chronometer2.setTextColor(0xFFFF0101);// noir
			}
		});

		horloge.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Tapping the analog clock opens the same preferences screen as the menu item.
				intent = new Intent(Welvirel.this, Preference.class);
				// ouvre les préférences
				startActivity(intent);
			}
		});

		btpause.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Re-reads the names and background colour; the label it sets is replaced by
				// "Pause" below.
				affichejoueur();

				// Both clocks stop with their times still displayed, so a later tap on either
				// clock resumes the other from its shown value.
				chronometer1.stop();
				chronometer2.stop();

				btpause.setBackgroundResource(R.drawable.fondrouge);
				btpause.setText("Pause");
				chronometer1.setTextColor(Color.WHITE);
				chronometer2.setTextColor(Color.WHITE);
				joueur1.setTextColor(Color.WHITE);
				joueur2.setTextColor(Color.WHITE);
				compteur1.setTextColor(Color.WHITE);
				compteur2.setTextColor(Color.WHITE);

			}
		});
	}

	/**
	 * Applies the preferences to the screen. Only the listed millisecond values have their own
	 * label, any other value falls back to the 3-minute text, and 3599000 is labelled 60 minutes.
	 */
	public void affichejoueur()
	{

		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String temps = preferences.getString("dure60", "60000");
		// Integer.parseInt throws NumberFormatException if the stored duration is not an integer.
		switch (Integer.parseInt(temps))
		{
		case 30000:
			btpause.setText("Match en 30 secondes");
			break;
		case 60000:
			btpause.setText("Match en 1 minute");
			break;
		case 180000:
			btpause.setText("Match en 3 minutes");
			break;
		case 300000:
			btpause.setText("Match en 5 minutes");
			break;
		case 600000:
			btpause.setText("Match en 10 minutes");
			break;
		case 900000:
			btpause.setText("Match en 15 minutes");
			break;
		case 1200000:
			btpause.setText("Match en 20 minutes");
			break;
		case 1500000:
			btpause.setText("Match en 25 minutes");
			break;
		case 1800000:
			btpause.setText("Match en 30 minutes");
			break;
		case 2100000:
			btpause.setText("Match en 35 minutes");
			break;
		case 2400000:
			btpause.setText("Match en 40 minutes");
			break;
		case 2700000:
			btpause.setText("Match en 45 minutes");
			break;
		case 3000000:
			btpause.setText("Match en 50 minutes");
			break;
		case 3300000:
			btpause.setText("Match en 55 minutes");
			break;
		case 3599000:
			btpause.setText("Match en 60 minutes");
			break;
		default:
			btpause.setText("Match en 3 minutes");

		}

		String color = preferences.getString("colorfond", "BLACK");

		// Color.parseColor accepts a colour name such as "BLACK" or a #RRGGBB string and throws
		// IllegalArgumentException for anything else.
		couleur.setBackgroundColor(Color.parseColor(color));
		joueur1.setText(preferences.getString("name_joueur1", "Blanc"));
		joueur2.setText(preferences.getString("name_joueur2", "Noir"));

		// A stored empty name falls back here, because getString returns the empty string rather
		// than the default when the key exists.
		if (joueur2.getText().length() == 0)
			joueur2.setText("Noir");
		if (joueur1.getText().length() == 0)
			joueur1.setText("Blanc");

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// relâche les verrous si l'on sort sans "quitter" (retour, système)
		if (dimWakeLock.isHeld())
			dimWakeLock.release();
		// Both releases are guarded by isHeld because the quit item has already released the locks
		// before finish, and releasing a reference-counted lock that is not held throws.
		if (screenWakeLock.isHeld())
			screenWakeLock.release();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)// menu
	{
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		// Stays true for handled items; an unknown id returns false so the platform can handle it.
		boolean bRetour = true;

		switch (item.getItemId())
		{
		case R.id.itempref:
			intent = new Intent(Welvirel.this, Preference.class);
			// ouvre les préférences
			startActivity(intent);
			break;

		case R.id.itemreset:
			// résultat à zéro
			chronometer1.stop();
			chronometer2.stop();
			// The "00:00" text matters because the next tap rebuilds the other clock's base from
			// this text, so play restarts from zero.
			chronometer1.setText("00:00");
			chronometer2.setText("00:00");
			compteur1.setText("coup joué 0");
			compteur2.setText("coup joué 0");
			cpt1 = 1;
			cpt2 = 1;
			break;
		case R.id.itemquitter:

			// Released without isHeld checks; when onDestroy runs after finish it finds them not
			// held and skips them.
			dimWakeLock.release();
			screenWakeLock.release();
			mp.stop();
			mp.release();
			// mp is static: a new start in the same process finds a player it can stop
			mp = new MediaPlayer();
			finish();
			break;

		case R.id.itemaide:
			intent = new Intent(Welvirel.this, Apropos.class);
			// ouvre l'écran "à propos"
			startActivity(intent);
			break;

		default:
			bRetour = false;
			break;
		}

		return bRetour;
	} // onOptionsItemSelected

	/**
	 * cpt is the counter, which runs one ahead, so cpt - 1 is the number of moves played. Ok resets
	 * only the displays and counters. The clocks restart on the next tap.
	 */
	protected void Question(final CharSequence nom, final int cpt)
	{

		AlertDialog alertDialog;
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Fin du jeu");
		// With cpt1 at 5 after four taps, the message reports 4 moves.
		alertDialog.setMessage("Blitz ternimé " + nom + " a perdu(e) en "
				+ (cpt - 1) + " coups . Appuyer sur ok pour une nouvelle partie !");
		alertDialog.setIcon(R.drawable.ic_alerte);

		alertDialog.setButton("Ok", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{

				chronometer1.setText("00:00");
				chronometer2.setText("00:00");

				compteur1.setText("coup joué 0");
				compteur2.setText("coup joué 0");
				cpt1 = 1;
				cpt2 = 1;
			}
		});
		alertDialog.show();
	}

	private void Play()
	{

		 final SharedPreferences preferences =
		 PreferenceManager.getDefaultSharedPreferences(this);
		 String sonner = preferences.getString("alarm", "1"); // son

		// Releasing first keeps at most one player holding resources; on the first call it
		// releases the empty player created with the class.
		mp.release(); // libère le son précédent
		// The "alarm" value picks the sound: 1 jeu, 2 applaud, 3 rires, 4 ding, and anything else
		// jeu.
		switch (Integer.parseInt(sonner))
		{
		case 1:
			mp = MediaPlayer.create(this, R.raw.jeu);
			mp.start();
			break;
		case 2:
			mp = MediaPlayer.create(this, R.raw.applaud);
			mp.start();
			break;
		case 3:

			mp = MediaPlayer.create(this, R.raw.rires);
			mp.start();
			break;
		case 4:

			mp = MediaPlayer.create(this, R.raw.ding);
			mp.start();
			break;
		default:
			mp = MediaPlayer.create(this, R.raw.jeu);
			mp.start();
		}
	}
}
