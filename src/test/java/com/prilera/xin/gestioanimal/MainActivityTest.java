/*
 * Robolectric tests that drive MainActivity through its real lifecycle and views. Each test may
 * first seed the app's private Dades.txt or a file in mounted external storage, then calls start()
 * and acts through helpers that type, click, tap rows, run toolbar menu items or answer the
 * document picker. Every helper that acts idles the main looper afterwards, so queued fragment,
 * adapter and toast work finishes before the asserts. Asserts read fragment visibility, list rows,
 * detail fields, the latest toast, the saved Dades.txt and the static ApplicationClass.animals
 * list. Helpers that read the screen need start() to have set activity.
 */
package com.prilera.xin.gestioanimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

/**
 * Each job of the app as a user runs it: MainActivity started from the manifest, the project's
 * layouts and menu, clicks on its buttons, the document picker answered as Android answers it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Two ten-field comma-separated records, each ending in a newline. The save round-trip test
     * compares the file byte for byte with this text, so the final newline matters.
     */
    private static final String DADES = "101,ES0100000001,1,3,2,120,1,2024-01-02,Alta,30\n"
            + "102,ES0100000002,2,4,3,200,5,2024-02-03,Seca,25\n";
    /**
     * Document URI prefix. Tests append a path after the colon, and the load tests expect that
     * path to resolve inside the mounted external storage directory.
     */
    private static final String PICKED = "content://com.android.externalstorage.documents/document/primary:";

    /**
     * Kept so tests can call recreate(). After that they read the new instance through
     * controller.get(), because activity still points to the first one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * mkdirs comes first so nested names such as Download/llista.csv get their folder. Files.write
     * replaces any existing content.
     */
    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    /** A file in external storage, mounted as on a phone. */
    private static void external(String name, String text) throws IOException {
        // Sets the shadow storage state to mounted before writing, as a phone with storage
        // available would report it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        write(new File(Environment.getExternalStorageDirectory(), name), text);
    }

    /**
     * The same private file the activity reads at start and writes on save. Tests write it before
     * start() to seed data, or read it afterwards to check what was saved.
     */
    private static File dades() {
        return RuntimeEnvironment.getApplication().getFileStreamPath("Dades.txt");
    }

    private void start() {
        // setup() takes the activity through create, start and resume, so the layout and its
        // fragments exist before the test goes on.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so fragment transactions, list layout and
        // toasts posted by the activity are done before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean shown(int fragmentId) {
        // Screens are told apart by isVisible, not by presence: in portrait,
        // startShowsSavedAnimals finds the detail and add fragments present but hidden.
        return activity.getSupportFragmentManager().findFragmentById(fragmentId).isVisible();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches only the detail fragment's own view, so an id such as tvNumero, which list rows
     * also use, resolves to the detail copy and not to a row.
     */
    private String detail(int id) {
        return text(activity.getSupportFragmentManager().findFragmentById(R.id.detailFrag).getView(), id);
    }

    private RecyclerView list() {
        // getChildAt and getChildCount on this view only see rows already laid out, which is why
        // tests idle before counting.
        return activity.findViewById(R.id.list);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String field(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Types into the search field, then clicks Cerca. The search tests expect a match to clear the
     * field and open the detail.
     */
    private void search(String text) {
        type(R.id.etNumeroBuscar, text);
        click(R.id.btnCerca);
    }

    private void tapRow(int position) {
        // position is the index among the RecyclerView's current child rows. After filtering, it
        // is the index in the narrowed list.
        list().getChildAt(position).performClick();
        idle();
    }

    /**
     * Runs the item through the toolbar's menu, the same handler a user tap reaches.
     */
    private void menu(int id) {
        ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Answers the picker as Android would: the intent the activity started for result gets
     * RESULT_OK with the data URI. The request is returned so callers can check its action and
     * MIME type.
     */
    private ShadowActivity.IntentForResult pick(String uri) {
        click(R.id.btnLoadFile);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        idle();
        return picker;
    }

    @Test
    public void startShowsSavedAnimals() throws IOException {
        write(dades(), DADES);
        start();
        assertTrue(shown(R.id.listFrag));
        assertFalse(shown(R.id.detailFrag));
        assertFalse(shown(R.id.addAnimalFrag));
        assertEquals(2, list().getChildCount());
        assertEquals("101", text(list().getChildAt(0), R.id.tvNumero));
        assertEquals("102", text(list().getChildAt(1), R.id.tvNumero));
        // Starting the activity asks for external storage read permission.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The static list survives recreation and still holds 2, so reloading on create does not
        // add duplicates.
        controller.recreate();
        assertEquals(2, ApplicationClass.animals.size());
        assertEquals(2, controller.get().ntotalanimals);
    }

    @Test
    public void startWithoutDadesOpensAddForm() {
        start();
        // With no Dades.txt, the add form is shown instead of an empty list.
        assertTrue(shown(R.id.addAnimalFrag));
        assertFalse(shown(R.id.listFrag));
    }

    @Test
    public void permissionAnswer() {
        start();
        // Reuses the activity's own request code so its callback treats the answer as a reply to
        // its request.
        int request = shadowOf(activity).getLastRequestedPermission().requestCode;
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(request, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission granted!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A denial finishes the activity, while a grant left it running.
        activity.onRequestPermissionsResult(request, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission not granted!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowShowsAnimalAndGreyIcon() throws IOException {
        write(dades(), DADES);
        start();
        View row = list().getChildAt(1);
        // The row shows one space after "Gp:", while the detail view uses two.
        assertEquals("Gp: 2", text(row, R.id.tvGrup));
        assertEquals("Seca", text(row, R.id.tvEstat));
        assertEquals("ES0100000002", text(row, R.id.tvCrotal));
        ImageView icon = row.findViewById(R.id.ivEstat);
        // Checks which drawable resource the icon was created from. Estat "Seca" gives the grey
        // icon.
        assertEquals(R.drawable.iconagris, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapOnRowShowsItsDetail() throws IOException {
        write(dades(), DADES);
        start();
        tapRow(1);
        assertTrue(shown(R.id.detailFrag));
        assertFalse(shown(R.id.listFrag));
        int[] ids = {R.id.tvNumero, R.id.tvCrotal, R.id.tvGrup, R.id.tvEdat, R.id.tvPart, R.id.tvDiesLactacio,
                R.id.tvNumInsem, R.id.tvUltimaInseminacio, R.id.tvEstat, R.id.tvPromigLlet};
        // Expected values follow the ids above in order. The milk average gets a " L" suffix.
        String[] expected = {"102", "ES0100000002", "Gp:  2", "4", "3", "200", "5", "2024-02-03", "Seca", "25 L"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], detail(ids[i]));
        }
    }

    @Test
    public void searchByNumeroOpensDetail() throws IOException {
        write(dades(), DADES);
        start();
        search("102");
        assertTrue(shown(R.id.detailFrag));
        assertEquals("102", detail(R.id.tvNumero));
        // A successful search clears the search field.
        assertEquals("", field(R.id.etNumeroBuscar));
    }

    @Test
    public void searchMatchesCrotalLastFourAndSkipsPlaceholder() throws IOException {
        // Two records are put before DADES: one whose crotal is "-" and one whose crotal, "ES1",
        // is shorter than four characters. The search must pass over both and match 101 through
        // the last four characters of ES0100000001.
        write(dades(), "7,-,1,3,2,120,1,2024-01-02,Alta,30\n8,ES1,1,3,2,120,1,2024-01-02,Alta,30\n" + DADES);
        start();
        search("0001");
        assertEquals("101", detail(R.id.tvNumero));
        search("999");
        assertEquals("Animal NO trobat!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addStoresNumeroAndCrotal() throws IOException {
        start();
        type(R.id.etNumero, "501");
        click(R.id.btnAdd);
        // With the crotal still empty, the add is refused.
        assertEquals("Entra totes les dades!", ShadowToast.getTextOfLatestToast());
        type(R.id.etCrotal, "ES0123456789");
        click(R.id.btnAdd);
        assertEquals("Animal afegit!", ShadowToast.getTextOfLatestToast());
        // After a successful add, both input fields are cleared.
        assertEquals("", field(R.id.etNumero));
        assertEquals("", field(R.id.etCrotal));
        // Back from the add form returns to the list. The new animal is its first row because no
        // data was seeded.
        activity.onBackPressed();
        idle();
        assertEquals("501", text(list().getChildAt(0), R.id.tvNumero));
        assertEquals("ES0123456789", text(list().getChildAt(0), R.id.tvCrotal));
        search("6789");
        assertEquals("501", detail(R.id.tvNumero));
        search("999");
        assertEquals("Animal NO trobat!", ShadowToast.getTextOfLatestToast());
        menu(R.id.mnuSave);
        // Every field the form does not fill is saved as "-", eight of them after numero and
        // crotal.
        assertEquals("501,ES0123456789,-,-,-,-,-,-,-,-\n", new String(Files.readAllBytes(dades().toPath())));
        // A rotation creates the activity anew, and contarGrups reads every animal's grup.
        RuntimeEnvironment.setQualifiers("+land");
        controller.recreate();
        assertEquals(1, controller.get().ntotalanimals);
    }

    @Test
    public void loadFileFillsListAndSavesDades() throws IOException {
        write(dades(), DADES);
        start();
        // The first record has spaces around its crotal, and the second has only blanks after its
        // numero.
        external("Download/llista.csv", "201, ES0200000001 ,1,5,1,100,1,2024-03-04,Insem,31\n202, , , , , , , , , \n");
        ShadowActivity.IntentForResult picker = pick(PICKED + "Download/llista.csv");
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertEquals("text/*", picker.intent.getType());
        // The loaded file replaces the two seeded animals instead of adding to them.
        assertEquals(2, list().getChildCount());
        assertEquals("201", text(list().getChildAt(0), R.id.tvNumero));
        assertEquals("Preny", text(list().getChildAt(1), R.id.tvEstat));
        // Loading trims fields, writes blanks as "-", gives a blank estat the value "Preny", and
        // saves at once. Its toast ends in "!", unlike the menu save's ".".
        assertEquals("201,ES0200000001,1,5,1,100,1,2024-03-04,Insem,31\n202,-,-,-,-,-,-,-,Preny,-\n",
                new String(Files.readAllBytes(dades().toPath())));
        assertEquals("Dades desades!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadFileCutsEmulatedPathAndReportsReadError() throws IOException {
        start();
        external("llista.csv", "301,ES0300000001,3,5,1,100,1,2024-03-04,Alta,31\n");
        // The /storage/emulated/0/ part after the colon is cut, so the file at the external
        // storage root is found and its one animal loaded.
        pick(PICKED + "/storage/emulated/0/llista.csv");
        assertEquals(1, ApplicationClass.animals.size());
        external("curta.csv", "401,ES0400000001,4,5,1,100,1,2024-03-04,Alta,31\n\n");
        // A file that ends in an empty line is reported as a read error.
        pick(PICKED + "curta.csv");
        assertEquals("Error al llegir Dades.txt", ShadowToast.getTextOfLatestToast());
        pick(PICKED + "Download/cap.csv");
        assertEquals("Error al llegir Dades.txt", ShadowToast.getTextOfLatestToast());
        // Neither failed load changes the animal loaded earlier or the saved file.
        assertEquals(1, ApplicationClass.animals.size());
        assertEquals("301,ES0300000001,3,5,1,100,1,2024-03-04,Alta,31\n", new String(Files.readAllBytes(dades().toPath())));
        assertTrue(shown(R.id.addAnimalFrag));
    }

    @Test
    public void menuSaveWritesDadesThatReadBackTheSame() throws IOException {
        write(dades(), DADES);
        start();
        // The file is deleted after loading, so saving must rebuild it from memory, and the result
        // must match the seeded text exactly.
        dades().delete();
        menu(R.id.mnuSave);
        assertEquals("Dades desades.", ShadowToast.getTextOfLatestToast());
        assertEquals(DADES, new String(Files.readAllBytes(dades().toPath())));
    }

    @Test
    public void menuAddShowsAddForm() throws IOException {
        write(dades(), DADES);
        start();
        tapRow(0);
        // The add item hides both the list and the detail, even while a detail is shown.
        menu(R.id.mnuAdd);
        assertTrue(shown(R.id.addAnimalFrag));
        assertFalse(shown(R.id.listFrag));
        assertFalse(shown(R.id.detailFrag));
    }

    @Test
    public void menuWebPageOpensBrowser() {
        start();
        menu(R.id.mnuAllic);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://lab.example/", browser.getDataString());
    }

    @Test
    public void menuInfoShowsDeveloper() {
        start();
        menu(R.id.mnuInfo);
        assertEquals("Desenvolupador: JOAN EXEMPLE  dev@mail.example", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuGroupsCountsExactGroupValues() throws IOException {
        write(dades(), "1,-,0,-,-,-,-,-,Alta,-\n2,-, 1,-,-,-,-,-,Alta,-\n3,-,4,-,-,-,-,-,Alta,-\n4,-,9,-,-,-,-,-,Alta,-\n");
        start();
        menu(R.id.mnuOrdenar);
        // Grups are matched exactly: " 1" with its space counts in no group, 9 counts only in
        // Total, so Total is 4 while the groups sum to 2.
        assertEquals("Total: 4   Gp1: 0   Gp2: 0   Gp3: 0   Gp4: 1   Gp0: 1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backGoesToListThenHome() throws IOException {
        write(dades(), DADES);
        start();
        tapRow(0);
        activity.onBackPressed();
        idle();
        assertTrue(shown(R.id.listFrag));
        assertFalse(shown(R.id.detailFrag));
        activity.onBackPressed();
        // A second back from the list starts the home screen intent.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void filterNarrowsListByNumero() throws Exception {
        write(dades(), DADES);
        start();
        AnimalAdapter adapter = (AnimalAdapter) list().getAdapter();
        // "02" matches 102 but not 101. The adapter narrows to one row while
        // ApplicationClass.animals keeps both.
        filter(adapter, "02");
        assertEquals(1, adapter.getItemCount());
        assertEquals(2, ApplicationClass.animals.size());
        tapRow(0);
        // Row 0 of the filtered list opens 102, so positions map through the filtered items.
        assertEquals("102", detail(R.id.tvNumero));
        type(R.id.etNumero, "103");
        type(R.id.etCrotal, "ES0100000003");
        click(R.id.btnAdd);
        // The adapter is fetched again after adding. An empty filter then shows all three animals.
        adapter = (AnimalAdapter) list().getAdapter();
        filter(adapter, "");
        assertEquals(3, adapter.getItemCount());
    }

    private static void filter(AnimalAdapter adapter, String text) throws InterruptedException {
        // The filter publishes its result back through the main looper. The loop sleeps 10 ms and
        // idles up to 500 times, about five seconds, until the listener counts down. The last idle
        // lays out the new rows.
        CountDownLatch done = new CountDownLatch(1);
        adapter.getFilter().filter(text, count -> done.countDown());
        for (int i = 0; i < 500 && done.getCount() > 0; i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsAllThreeFragments() {
        start();
        // The landscape layout has no layout_portarit view and shows all three fragments at once.
        assertNull(activity.findViewById(R.id.layout_portarit));
        assertTrue(shown(R.id.listFrag));
        assertTrue(shown(R.id.detailFrag));
        assertTrue(shown(R.id.addAnimalFrag));
    }
}
