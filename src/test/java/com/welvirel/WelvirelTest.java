/*
 * Robolectric tests that drive Welvirel through its views, its options menu and the main looper.
 * They check the clock texts, move counters, wake locks, alarm player and end-of-game dialog. Each
 * test calls demarre, which stores settings before it creates the activity, so onCreate reads
 * them. Time passes only through attend, and private fields such as the wake locks and the static
 * player are read by reflection.
 */
package com.welvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WelvirelTest
{
	private Welvirel activite;

	/**
	 * reglages holds key and value pairs in turn, and an odd count throws on the missing value;
	 * commit writes synchronously, so the values are stored before setupActivity runs.
	 */
	private void demarre(String... reglages)
	{
		var edition = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		for (int i = 0; i < reglages.length; i += 2)
			edition.putString(reglages[i], reglages[i + 1]);
		edition.commit();
		activite = Robolectric.setupActivity(Welvirel.class);
	}

	private TextView vue(int id)
	{
		return activite.findViewById(id);
	}

	private String texte(int id)
	{
		return vue(id).getText().toString();
	}

	private void touche(int id)
	{
		activite.findViewById(id).performClick();
	}

	// Half a second past the last whole second, so that the clocks' ticks for it have run.
	private static void attend(int secondes)
	{
		// For example, attend(5) idles for 5500 ms; the long multiplication keeps large waits from
		// overflowing int.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(secondes * 1000L + 500));
	}

	private boolean verrou(String nom)
	{
		// The field is looked up by name, so a rename in Welvirel breaks this helper only at run
		// time.
		return ReflectionHelpers.<PowerManager.WakeLock> getField(activite, nom).isHeld();
	}

	private void menu(int item)
	{
		// Picks the menu item as a user would; the assertion fails if the activity did not handle
		// it.
		assertTrue(activite.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0));
	}

	private void affichageRemisAZero()
	{
		assertEquals("00:00", texte(R.id.chronometer1));
		assertEquals("00:00", texte(R.id.chronometer2));
		assertEquals("coup joué 0", texte(R.id.textView3));
		assertEquals("coup joué 0", texte(R.id.textView4));
	}

	@Test
	public void demarreSansReglages()
	{
		demarre();
		assertEquals("Blanc", texte(R.id.textView1));
		assertEquals("Noir", texte(R.id.textView2));
		assertEquals("Match en 1 minute", texte(R.id.button2));
		assertEquals("00:00", texte(R.id.chronometer1));
		assertEquals("00:00", texte(R.id.chronometer2));
		// Both wake locks are already held once the activity is up, before any clock is touched.
		assertTrue(verrou("dimWakeLock"));
		assertTrue(verrou("screenWakeLock"));
	}

	@Test
	public void unTourRelanceLAutreHorloge()
	{
		demarre();
		// A touch ends that player's move, stopping its clock and starting the other: after 5 s
		// Black shows 00:05 while White stays 00:00.
		touche(R.id.chronometer1);
		attend(5);
		assertEquals("00:00", texte(R.id.chronometer1));
		assertEquals("00:05", texte(R.id.chronometer2));
		assertEquals("coup joué 1", texte(R.id.textView3));
		// Black's touch switches back, so Black keeps 00:05 while White reaches 00:03.
		touche(R.id.chronometer2);
		attend(3);
		assertEquals("00:03", texte(R.id.chronometer1));
		assertEquals("00:05", texte(R.id.chronometer2));
		assertEquals("coup joué 1", texte(R.id.textView4));
		// Black resumes from 00:05 and reaches 00:07, not 00:02, and White's counter turns plural
		// at two moves.
		touche(R.id.chronometer1);
		attend(2);
		assertEquals("00:03", texte(R.id.chronometer1));
		assertEquals("00:07", texte(R.id.chronometer2));
		assertEquals("coups joués 2", texte(R.id.textView3));
	}

	@Test
	public void pauseArreteLesDeuxHorloges()
	{
		demarre();
		touche(R.id.chronometer1);
		attend(2);
		// After the pause, 5 more seconds leave Black at 00:02, and the button reads Pause.
		touche(R.id.button2);
		attend(5);
		assertEquals("00:00", texte(R.id.chronometer1));
		assertEquals("00:02", texte(R.id.chronometer2));
		assertEquals("Pause", texte(R.id.button2));
	}

	@Test
	public void heuresEtTaillesDEcran()
	{
		// The qualifier picks the large resources, and sizes are compared exactly.
		RuntimeEnvironment.setQualifiers("+large");
		demarre();
		assertEquals(24f, vue(R.id.button2).getTextSize(), 0);
		assertEquals(20f, vue(R.id.textView1).getTextSize(), 0);
		// An hour is past every duration: the clock resumes at that time and runs out at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		vue(R.id.chronometer2).setText("1:02:15");
		touche(R.id.chronometer1);
		// Right after the touch, with no idle in between, the h:mm:ss text is still shown as set.
		assertEquals("1:02:15", texte(R.id.chronometer2));

		// A second demarre replaces activite with a new instance built under the xlarge sizes.
		RuntimeEnvironment.setQualifiers("+xlarge");
		demarre();
		assertEquals(100f, vue(R.id.chronometer1).getTextSize(), 0);
		assertEquals(50f, vue(R.id.button2).getTextSize(), 0);
	}

	@Test
	public void finDuTempsSonneEtAnnonceLePerdant()
	{
		// Every source reports a 5000 ms duration so the shadow player can prepare and start it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		// The dure60 value of 30000 runs out within the 31 s waited, and alarm 3 selects the
		// R.raw.rires sound checked below.
		demarre("dure60", "30000", "alarm", "3");
		touche(R.id.chronometer1);
		// White then Black move, so White's clock runs out with one move played, as the message
		// states.
		touche(R.id.chronometer2);
		attend(31);
		// mp is static, so the player is shared by every Welvirel instance in the process.
		ShadowMediaPlayer son = shadowOf(ReflectionHelpers.<MediaPlayer> getStaticField(Welvirel.class, "mp"));
		assertEquals(R.raw.rires, son.getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, son.getState());
		AlertDialog dialogue = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Fin du jeu", shadowOf(dialogue).getTitle().toString());
		assertTrue(shadowOf(dialogue).getMessage().toString().contains("Blanc a perdu(e) en 1 coups"));
		// Ok closes the dialog before the clock moves on: Robolectric never ends the fading of the
		// scroll bars of a dialog's message, and so never idles past it.
		dialogue.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		attend(5);
		// Once Ok is pressed and time passes, the game is back at zero.
		affichageRemisAZero();
		// The next time-out plays on a new player and releases the first one.
		touche(R.id.chronometer1);
		attend(31);
		// END is the state after release(), which shows that the first player was let go.
		assertEquals(ShadowMediaPlayer.State.END, son.getState());
	}

	@Test
	public void remiseAZero()
	{
		demarre();
		touche(R.id.chronometer1);
		touche(R.id.chronometer2);
		attend(3);
		// The reset stops the running clock too: three more seconds still show 00:00.
		menu(R.id.itemreset);
		attend(3);
		affichageRemisAZero();
		touche(R.id.chronometer1);
		// Counting starts again from zero after the reset.
		assertEquals("coup joué 1", texte(R.id.textView3));
	}

	@Test
	public void aProposMontreSonTexte()
	{
		demarre();
		menu(R.id.itemaide);
		Intent intent = shadowOf(activite).getNextStartedActivity();
		// The started intent is replayed to build Apropos, as the system would.
		Apropos apropos = Robolectric.buildActivity(Apropos.class, intent).setup().get();
		ArrayList<View> trouves = new ArrayList<>();
		apropos.getWindow().getDecorView().findViewsWithText(trouves, "Touchez votre horloge", View.FIND_VIEWS_WITH_TEXT);
		// Exactly one view holds the help text, so the page was inflated.
		assertEquals(1, trouves.size());
	}

	@Test
	public void quitterRelacheLesVerrous()
	{
		var controleur = Robolectric.buildActivity(Welvirel.class).setup();
		activite = controleur.get();
		// As on a phone, stop() on a released player throws.
		shadowOf(ReflectionHelpers.<MediaPlayer> getStaticField(Welvirel.class, "mp")).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// Any stop() on an already released player would throw here and fail the test.
		menu(R.id.itemquitter);
		assertFalse(verrou("dimWakeLock"));
		assertFalse(verrou("screenWakeLock"));
		assertTrue(activite.isFinishing());
		controleur.destroy();
		// Back in the app in the same process, quitting works again.
		demarre();
		// A quit in a later instance, which shares the static player left by the destroyed one,
		// must not throw either.
		menu(R.id.itemquitter);
		// Leaving by the back button, or being destroyed by the system, releases the locks too.
		controleur = Robolectric.buildActivity(Welvirel.class).setup();
		activite = controleur.get();
		// destroy() alone, without the quit item, must release both locks.
		controleur.destroy();
		assertFalse(verrou("dimWakeLock"));
		assertFalse(verrou("screenWakeLock"));
	}

	@Test
	public void reglagesChangentLEcran()
	{
		demarre();
		menu(R.id.itempref);
		assertEquals(Preference.class.getName(), shadowOf(activite).getNextStartedActivity().getComponent().getClassName());
		// The analog clock opens the settings too, and its intent is the one used to build the
		// screen.
		touche(R.id.analogClock1);
		Intent intent = shadowOf(activite).getNextStartedActivity();
		Preference reglages = Robolectric.buildActivity(Preference.class, intent).setup().get();
		// Each key that Welvirel reads must exist in the preference resource.
		for (String cle : new String[] {"dure60", "colorfond", "alarm", "name_joueur1", "name_joueur2"})
			assertNotNull(cle, reglages.findPreference(cle));
		((ListPreference) reglages.findPreference("dure60")).setValueIndex(3);
		((ListPreference) reglages.findPreference("colorfond")).setValueIndex(2);
		((EditTextPreference) reglages.findPreference("name_joueur1")).setText("Alice");
		((EditTextPreference) reglages.findPreference("name_joueur2")).setText("Bob");
		// A clock touch makes the activity show the new settings: index 3 of dure60 reads as 5
		// minutes and index 2 of colorfond as navy.
		touche(R.id.chronometer1);
		assertEquals("Alice", texte(R.id.textView1));
		assertEquals("Bob", texte(R.id.textView2));
		assertEquals("Match en 5 minutes", texte(R.id.button2));
		assertEquals(Color.parseColor("navy"), ((ColorDrawable) activite.findViewById(R.id.tableLayout1).getBackground()).getColor());
	}

	@Test
	public void nomVideRedevientBlancOuNoir()
	{
		// Empty stored names fall back to the default names.
		demarre("name_joueur1", "", "name_joueur2", "");
		assertEquals("Blanc", texte(R.id.textView1));
		assertEquals("Noir", texte(R.id.textView2));
	}
}
