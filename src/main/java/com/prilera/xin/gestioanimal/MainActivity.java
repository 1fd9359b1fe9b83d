/*
 * Keeps the herd in the shared list ApplicationClass.animals and switches between three fragments
 * (list, detail and add) by hiding and showing them. Animals come from the private file Dades.txt
 * at start-up, from a text file picked with the system document picker, or from the add form.
 * readText and llegirDades parse ten comma-separated fields per line, and guardarText writes them
 * back in that same order. A picked file is read, padded by emplenarDadesNull, shown and then
 * saved, and contarGrups keeps the group counters that the menu reports. Search results and list
 * clicks both end in onItemClicked, which fills the detail views.
 */
package com.prilera.xin.gestioanimal;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class MainActivity extends AppCompatActivity implements AnimalAdapter.ItemClicked {

    /**
     * Only contarGrups sets these counters, and only the mnuOrdenar toast reads them. They
     * therefore reflect the list as of the last read, not animals added since.
     */
    public int ntotalanimals;
    public int ngrup0;
    public int ngrup1;
    public int ngrup2;
    public int ngrup3;
    public int ngrup4;

    /**
     * This must match the case in onRequestPermissionsResult, or the permission answer is ignored.
     */
    private static final int PERMISSION_REQUEST_STORAGE = 1000;
    /**
     * onActivityResult accepts only results carrying this code, which performFileSearch uses to
     * tag the picker request.
     */
    private static final int READ_REQUEST_CODE = 42;
    TextView tvCrotal, tvNumero, tvGrup, tvEdat, tvEstat, tvDataNaix;
    TextView tvUltimaInseminacio, tvNumInsem, tvPart, tvDiesLactacio, tvPromigLlet,tvlinkDescarregaDPlist, tvFitxerLlegit;
    EditText etCrotal,etNumero,etNumeroBuscar;

    ImageView ivAnimal;

    Button btnAdd, btnCerca, btnLoadFile;

    FragmentManager fragmentManager;
    ListFrag listFrag;



    /**
     * Each of these helpers adds its transaction to the back stack, so the system back button can
     * undo the switch. Here both other fragments are hidden, so the list is the only one shown.
     */
    private void mostrarListFrag(){
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().hide(fm.findFragmentById(R.id.detailFrag))
                .hide(fm.findFragmentById(R.id.addAnimalFrag))
                .show(fm.findFragmentById(R.id.listFrag)).addToBackStack(null).commit();
    }

    /**
     * Only the list is hidden here. The add fragment keeps whatever visibility it had.
     */
    private void mostrarDetailFrag(){
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().hide(fm.findFragmentById(R.id.listFrag)).
                show(fm.findFragmentById(R.id.detailFrag)).addToBackStack(null).commit();
    }

    private void mostrarAddFrag(){
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().hide(fm.findFragmentById(R.id.listFrag)).
                show(fm.findFragmentById(R.id.addAnimalFrag)).addToBackStack(null).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tvCrotal = findViewById(R.id.tvCrotal);
        tvNumero = findViewById(R.id.tvNumero);
        tvGrup = findViewById(R.id.tvGrup);
        tvEdat = findViewById(R.id.tvEdat);
        tvEstat = findViewById(R.id.tvEstat);
        tvDataNaix = findViewById(R.id.tvDataNaix);

        tvUltimaInseminacio = findViewById(R.id.tvUltimaInseminacio);
        tvNumInsem = findViewById(R.id.tvNumInsem);
        tvPart = findViewById(R.id.tvPart);
        tvDiesLactacio = findViewById(R.id.tvDiesLactacio);
        tvPromigLlet = findViewById(R.id.tvPromigLlet);

        tvlinkDescarregaDPlist = findViewById(R.id.linkDescarregaDPlist);
        tvFitxerLlegit = findViewById(R.id.tvFitxerLlegit);

        etCrotal = findViewById(R.id.etCrotal);
        etNumero = findViewById(R.id.etNumero);
        etNumeroBuscar = findViewById(R.id.etNumeroBuscar);
        ivAnimal = findViewById(R.id.ivAnimal);

        btnAdd = findViewById(R.id.btnAdd);
        btnLoadFile = findViewById(R.id.btnLoadFile);
        btnCerca = findViewById(R.id.btnCerca);

        // This makes any link in this text view open when tapped, instead of being plain text.
        tvlinkDescarregaDPlist.setMovementMethod(LinkMovementMethod.getInstance());

        //Mirem si existeix el fitxer de DADES
        File file= getApplicationContext().getFileStreamPath("Dades.txt");

        // layout_portarit exists only in the layout that holds all three fragments. This first
        // transaction has no back stack entry, so back cannot return to a state with every
        // fragment visible.
        if(findViewById(R.id.layout_portarit) != null){
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().hide(fm.findFragmentById(R.id.detailFrag))
                    .hide(fm.findFragmentById(R.id.addAnimalFrag))
                    .show(fm.findFragmentById(R.id.listFrag)).commit();
            // With no saved data yet, the user starts on the add form. That switch does go on the
            // back stack, so back leads to the list.
            if(!file.exists()){
                mostrarAddFrag();
            }
        }

        // From API 23 the permission must be granted at run time. A denial ends the activity in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Request the permission. The result will be received in onRequestPermissionsResult().
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_STORAGE);
            }
        }


        fragmentManager = getSupportFragmentManager();
        // listFrag must be set before any button is used, because btnAdd, onActivityResult and
        // onBackPressed all call it.
        listFrag = (ListFrag) fragmentManager.findFragmentById(R.id.listFrag);
        // Reads Dades.txt only into an empty ApplicationClass.animals, so a recreated activity
        // keeps the list it had.
        llegirDades();

        btnCerca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // First match wins. An animal matches when numero equals the text exactly or when
                // the last four characters of crotal do, e.g. crotal "AB12345678" matches "5678". A
                // crotal shorter than four characters matches by numero only.
                // Crotal "-" is the placeholder set by emplenarDadesNull and is skipped.
                String numero=etNumeroBuscar.getText().toString().trim();
                boolean trobat=false;
                int i=0;

                // The loop stops as soon as trobat is set. Because i is still incremented once
                // after the match, the index of the found animal is i-1.
                while(i<ApplicationClass.animals.size() && trobat==false){

                    if(ApplicationClass.animals.get(i).getNumero().equals(numero)){

                        trobat=true;

                    }else{
                        if(!ApplicationClass.animals.get(i).getCrotal().equals("-")){
                            String crotal=ApplicationClass.animals.get(i).getCrotal();
                            if(crotal.length()>=4 && (crotal.substring(crotal.length()-4)).equals(numero)){
                                trobat=true;
                            }
                        }
                    }
                    i++;
                }

                if(trobat){
                    closekeyboard();
                    etNumeroBuscar.setText("");
                    // For example, a match at position 0 leaves i at 1, so onItemClicked(0) shows
                    // that animal.
                    onItemClicked(i-1);
                }else{
                    Toast.makeText(MainActivity.this, "Animal NO trobat!", Toast.LENGTH_SHORT).show();
                }

            }
        });



        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only emptiness is checked, so a field holding just spaces passes this test and
                // is stored as an empty string after trim.
                if(!etNumero.getText().toString().isEmpty() && !etCrotal.getText().toString().isEmpty()){
                    // The new animal gets numero and crotal, and the "-" placeholder in every other
                    // field. It stays in memory until mnuSave or the next file load calls guardarText.
                    ApplicationClass.animals.add(new Animal(etNumero.getText().toString().trim(),
                            etCrotal.getText().toString().trim(), "-", "-", "-", "-", "-", "-", "-", "-"));
                    Toast.makeText(MainActivity.this, "Animal afegit!", Toast.LENGTH_SHORT).show();
                    etNumero.setText(null);
                    etCrotal.setText(null);
                    // The adapter reads the shared list directly, so it must be told of the change
                    // to show the new row.
                    listFrag.notifyDataChange();
                }else{
                    Toast.makeText(MainActivity.this, "Entra totes les dades!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        btnLoadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker result arrives later in onActivityResult. The list fragment is
                // therefore shown before any file has been read.
                performFileSearch();
                mostrarListFrag();
            }
        });
    }

    /**
     * The index refers to ApplicationClass.animals, whether it comes from the adapter or from the
     * search loop. An index out of range throws.
     */
    @Override
    public void onItemClicked(int index) {
        tvNumero.setText(ApplicationClass.animals.get(index).getNumero());
        tvCrotal.setText(ApplicationClass.animals.get(index).getCrotal());
        tvGrup.setText("Gp:  "+ApplicationClass.animals.get(index).getGrup());
        tvEdat.setText(ApplicationClass.animals.get(index).getEdat());
        tvEstat.setText(ApplicationClass.animals.get(index).getEstat());

        tvUltimaInseminacio.setText(ApplicationClass.animals.get(index).getUltimaInsem());
        tvNumInsem.setText(ApplicationClass.animals.get(index).getNumeroInsem());
        tvPart.setText(ApplicationClass.animals.get(index).getPart());
        tvDiesLactacio.setText(ApplicationClass.animals.get(index).getDiesLactacio());
        tvPromigLlet.setText(ApplicationClass.animals.get(index).getPromigLlet()+" L");



        mostrarDetailFrag();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The checks are independent ifs, but menu ids differ, so at most one branch runs.
        int id = item.getItemId();
        if(id == R.id.mnuSave){
            guardarText();
        }
        if(id == R.id.mnuAdd){
            // Showing the list first hides the detail fragment. Then mostrarAddFrag hides the list
            // again and shows the form, leaving two entries on the back stack.
            mostrarListFrag();
            mostrarAddFrag();
        }
        if(id == R.id.mnuAllic){
            // Opens a fixed web address in whatever app handles VIEW intents.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://lab.example/"));
            startActivity(intent);
        }
        if(id == R.id.mnuInfo){
            Toast.makeText(this, "Desenvolupador: JOAN EXEMPLE  dev@mail.example", Toast.LENGTH_LONG).show();
        }
        // The counts come from the last contarGrups call. Groups outside 0 to 4 appear only in the
        // total.
        if(id == R.id.mnuOrdenar){
            Toast.makeText(this, "Total: " + ntotalanimals+ "   Gp1: "+ngrup1+"   Gp2: "+ngrup2
                            +"   Gp3: "+ngrup3+"   Gp4: "+ngrup4+"   Gp0: "+ngrup0 , Toast.LENGTH_LONG).show();
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Fills every empty field with the "-" placeholder. StringTokenizer merges consecutive commas,
     * so a saved line with an empty field would yield fewer than ten tokens when read back, and
     * the padding keeps ten tokens per line. A field read as " " is trimmed by readText to "" and
     * is padded here too.
     */
    public void emplenarDadesNull(){

        int i=0;
        int totals=ApplicationClass.animals.size();

        while (i<totals) {
            if (ApplicationClass.animals.get(i).getEstat().isEmpty()) {
                ApplicationClass.animals.get(i).setEstat("-");
            }
            if (ApplicationClass.animals.get(i).getNumero().isEmpty()) {
                ApplicationClass.animals.get(i).setNumero("-");
            }
            if (ApplicationClass.animals.get(i).getCrotal().isEmpty()) {
                ApplicationClass.animals.get(i).setCrotal("-");
            }
            if (ApplicationClass.animals.get(i).getGrup().isEmpty()) {
                ApplicationClass.animals.get(i).setGrup("-");
            }
            if (ApplicationClass.animals.get(i).getUltimaInsem().isEmpty()) {
                ApplicationClass.animals.get(i).setUltimaInsem("-");
            }
            if (ApplicationClass.animals.get(i).getNumeroInsem().isEmpty()) {
                ApplicationClass.animals.get(i).setNumeroInsem("-");
            }
            if (ApplicationClass.animals.get(i).getEdat().isEmpty()) {
                ApplicationClass.animals.get(i).setEdat("-");
            }

            if (ApplicationClass.animals.get(i).getPromigLlet().isEmpty()) {
                ApplicationClass.animals.get(i).setPromigLlet("-");
            }

            if (ApplicationClass.animals.get(i).getPart().isEmpty()) {
                ApplicationClass.animals.get(i).setPart("-");
            }

            if (ApplicationClass.animals.get(i).getDiesLactacio().isEmpty()) {
                ApplicationClass.animals.get(i).setDiesLactacio("-");
            }

            // Any estat outside these seven values becomes "Preny". That includes an empty estat,
            // which was first set to "-" above and so is then replaced. For example, "" becomes
            // "-" and then "Preny".
            if (ApplicationClass.animals.get(i).getEstat().equals("Alta") || ApplicationClass.animals.get(i).getEstat().equals("Insem")
                    || ApplicationClass.animals.get(i).getEstat().equals("Seca") || ApplicationClass.animals.get(i).getEstat().equals("Abort")
                    || ApplicationClass.animals.get(i).getEstat().equals("Calos") || ApplicationClass.animals.get(i).getEstat().equals("Tern") ||
                    ApplicationClass.animals.get(i).getEstat().equals("Pront")) {
            } else {
                ApplicationClass.animals.get(i).setEstat("Preny");
            }
            i++;
        }
    }


    /**
     * The path is relative to the external storage root. The current list and Dades.txt are
     * discarded only after the whole file is read; after a failed read both stay as they were and
     * this returns false. Each line needs at least ten non-empty comma-separated fields; extra
     * fields are ignored.
     */
    public boolean readText(String nomfitxer){

        StringTokenizer token;
        BufferedReader br = null;
        ArrayList<Animal> llegits = new ArrayList<>();
        boolean llegit = false;



        if(isExternalStorageReadable()) {
            File file = new File(Environment.getExternalStorageDirectory(), nomfitxer);

            try {
                br = new BufferedReader(new FileReader(file));

                String line;

                while ((line = br.readLine()) != null) {

                    // Fields are split on commas only. Tokens beyond the tenth are never taken, so
                    // extra columns are dropped.
                    token = new StringTokenizer(line, ",");
                    llegits.add(
                            new Animal(
                                    token.nextToken().trim(),
                                    token.nextToken().trim(),
                                    token.nextToken().trim(),
                                    token.nextToken().trim(),
                                    token.nextToken().trim(),
                                    token.nextToken().trim(),
                                    token.nextToken().trim(),
                                    token.nextToken().trim(),
                                    token.nextToken().trim(),
                                    token.nextToken().trim()
                            )
                    );

                }


                br.close(); //tanquem el fitxer

                // The shared list is replaced only after every line has parsed. A
                // NoSuchElementException from a short line jumps to the catch before this point.
                ApplicationClass.animals.clear();
                ApplicationClass.animals.addAll(llegits);
                // The old Dades.txt is removed, and the caller's guardarText writes it again from
                // the new list.
                deleteFile("Dades.txt");
                llegit = true;

            } catch (IOException | NoSuchElementException e) {
                Toast.makeText(this, "Error al llegir Dades.txt", Toast.LENGTH_SHORT).show();


                // After a failed read the user is sent to the add form.
                mostrarAddFrag();


            }
        }else{
            Toast.makeText(this, "EXTERNAL STORAGE NO LLEGIT!!" , Toast.LENGTH_SHORT).show();

        }
        // This runs on every outcome. After a failure it simply recounts the unchanged list.
        contarGrups();
        return llegit;


    }

    /**
     * The total counts every animal, while each group counter matches its exact string only. For
     * example, grup "-" or "5" adds to ntotalanimals alone.
     */
    public void contarGrups(){

        ntotalanimals=ApplicationClass.animals.size();
        ngrup0=0;
        ngrup1=0;
        ngrup2=0;
        ngrup3=0;
        ngrup4=0;

        for(int i=0;i<ApplicationClass.animals.size();i++){
            if(ApplicationClass.animals.get(i).getGrup().equals("0")){
                ngrup0++;
            }
            if(ApplicationClass.animals.get(i).getGrup().equals("1")){
                ngrup1++;
            }
            if(ApplicationClass.animals.get(i).getGrup().equals("2")){
                ngrup2++;
            }
            if(ApplicationClass.animals.get(i).getGrup().equals("3")){
                ngrup3++;
            }
            if(ApplicationClass.animals.get(i).getGrup().equals("4")){
                ngrup4++;
            }

        }
    }

    /**
     * Loads Dades.txt only when the shared list is empty, so a recreated activity does not append
     * a second copy. Tokens are taken without trim, as guardarText wrote them.
     */
    public void llegirDades() {

        // With no file and an empty list nothing is loaded, but the counters are still reset by
        // contarGrups.
        if (ApplicationClass.animals.isEmpty() && getApplicationContext().getFileStreamPath("Dades.txt").exists()) {
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(openFileInput("Dades.txt")));
                String line;
                StringTokenizer token;
                while ((line = br.readLine()) != null) {
                    // Field order here matches the write order in guardarText, so each value
                    // returns to the same constructor position.
                    token = new StringTokenizer(line, ",");
                        ApplicationClass.animals.add(
                                new Animal(
                                        token.nextToken(),
                                        token.nextToken(),
                                        token.nextToken(),
                                        token.nextToken(),
                                        token.nextToken(),
                                        token.nextToken(),
                                        token.nextToken(),
                                        token.nextToken(),
                                        token.nextToken(),
                                        token.nextToken()
                                )
                        );
                }

                br.close(); //tanquem el fitxer
            } catch (IOException ioe) {

                Toast.makeText(this, "Error al llegir Dades.txt", Toast.LENGTH_SHORT).show();

            }
        }

        contarGrups();

    }

    /**
     * Rewrites Dades.txt in full from the shared list. One line is written per animal, with ten
     * fields in a fixed order that llegirDades reads back positionally.
     */
    public void guardarText() {
        try {

            // MODE_PRIVATE truncates any existing file, so an empty list leaves an empty
            // Dades.txt.
            FileOutputStream fOut = openFileOutput("Dades.txt", MODE_PRIVATE);
            OutputStreamWriter os = new OutputStreamWriter(fOut);
            int i=0;

            while (i<ApplicationClass.animals.size()) {

                os.write(
                        ApplicationClass.animals.get(i).getNumero() + "," +
                                ApplicationClass.animals.get(i).getCrotal() + "," +
                                ApplicationClass.animals.get(i).getGrup() + "," +
                                ApplicationClass.animals.get(i).getEdat() + "," +
                                ApplicationClass.animals.get(i).getPart() + "," +
                                ApplicationClass.animals.get(i).getDiesLactacio() + "," +
                                ApplicationClass.animals.get(i).getNumeroInsem() + "," +
                                ApplicationClass.animals.get(i).getUltimaInsem() + "," +
                                ApplicationClass.animals.get(i).getEstat() + "," +
                                ApplicationClass.animals.get(i).getPromigLlet() +
                                "\n"
                );
                i++;
            }
            // The writer buffers output, so flush and close must both run before the file is
            // complete. An IOException skips them and shows the error toast.
            os.flush();
            os.close();
            Toast.makeText(this, "Dades desades.", Toast.LENGTH_SHORT).show();

        } catch (IOException ioe) {
            Toast.makeText(this, "Error al desar", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request is handled. Any other request code falls through without
        // action.
        switch (requestCode) {
            case PERMISSION_REQUEST_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(MainActivity.this, "Permission granted!", Toast.LENGTH_SHORT).show();                } else {
                    Toast.makeText(MainActivity.this, "Permission not granted!", Toast.LENGTH_SHORT).show();
                    // Without read permission the picked file cannot be loaded, so the activity
                    // closes.
                    finish();
                }
                return;
            }
        }
    }

    /**
     * A read-only mount also counts, since readText only reads.
     */
    private boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            Log.i("State", "SI, emmagatzematge llegible");
            return true;
        }
        return false;
    }


    /**
     * CATEGORY_OPENABLE limits the picker to documents that can be opened as streams. The type
     * filter admits any text MIME type.
     */
    private void performFileSearch(){
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/*");
        startActivityForResult(intent, READ_REQUEST_CODE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Both the request code and RESULT_OK are required, so a cancelled picker or some other
        // result is ignored.
        if (requestCode == READ_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri uri = null;
            if (resultData != null) {
                uri = resultData.getData();

                // Strip the document id prefix and the emulated storage part to get a path relative to external storage
                String path=uri.getPath();
                // Everything up to the first colon is dropped. For example, a path
                // "/document/primary:Download/dades.txt" becomes "Download/dades.txt", which
                // readText resolves under the external storage root.
                int cut=path.indexOf(":");
                path=path.substring(cut+1);

                // For paths containing "emulated", everything up to the first "0" is dropped as
                // well. For example, "/storage/emulated/0/Download/f.txt" becomes
                // "/Download/f.txt".
                if(path.contains("emulated")){
                    cut=path.indexOf("0");
                    path=path.substring(cut+1);
                }

                // A failed read keeps the list and Dades.txt, so nothing is saved.
                if(!readText(path)){
                    return;
                }

                // The padding must run before guardarText, so the saved lines carry placeholders
                // instead of empty fields.
                emplenarDadesNull();

                listFrag.notifyDataChange();

                // This recreates the Dades.txt that readText deleted, now holding the picked
                // file's animals.
                guardarText();


                Toast.makeText(this, "Dades desades!", Toast.LENGTH_SHORT).show();

            }
        }
    }
    /**
     * getCurrentFocus is null when no view has focus, so in that case there is nothing to hide.
     */
    private void closekeyboard(){

        View view = this.getCurrentFocus();
        if (view != null) {  //Tanquem el teclat
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // From the list, back goes to the home screen, so the activity and its data stay alive.
        // Every other fragment returns to the list through a new back stack entry.
        if(listFrag.isVisible()){

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }else{
            mostrarListFrag();
        }


    }

}
