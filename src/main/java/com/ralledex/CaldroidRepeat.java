/*
 * Shows a month calendar in which the user taps dates to select or deselect them, then opens a
 * dialog from the options menu that writes one note (text, colour, optional alarm time and tone)
 * to every selected date or deletes the notes of all of them. onCreate loads per-year day, month
 * and name arrays from resources, builds the Caldroid fragment, opens the database helper and
 * paints holiday text colours and note backgrounds. Each tap toggles the date in arrayDate and
 * arrayDateSt, rewrites the text line under the calendar and repaints. Notes are keyed by month,
 * day and year, with 2014 stored as year 0, and alarms are set through AlarmManager with a
 * broadcast PendingIntent aimed at NotificationService. The helper must be open before
 * setCustomResourceForDates, refreshTexto or the dialog run, and it is closed in onDestroy.
 */
package com.ralledex;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.rhappsody.indonesiakalender2014.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CaldroidRepeat extends FragmentActivity {
	String body;
	TextView text;
	CheckBox checkb;
	CheckBox checkAnual;
	TimePicker timep;
	int color;
	String[] nacionales;
	String[] murcia;
	String[] provs;
	String[] provs2;
	String[] murcia2;
	String[] murcia3;
	String[] murcia6;
	String[] murcia7;
	String[] murcia8;
	String[] nacionales2;
	String[] nacionales3;
	String[] nacionales4;
	String[] nacionales5;
	String[] nacionales6;
	String[] nacionales7;
	String[] nacionales8;
	Button audioButton;
	TextView textoAudio;
	String thisTono;
	/**
	 * Dates the user has selected, in tap order; arrayDateSt holds the same dates as "MM/dd/yyyy"
	 * strings and is kept in step with it, so that populateFields can test a note's day by string
	 * instead of by exact Date.
	 */
	ArrayList<Date> arrayDate;
	ArrayList<String> arrayDateSt;
	String nombrebackup;
	LinearLayout toneLayout;
 String[] bodies;
File archivo;
String[] colores = {"Blanco","Azul","Naranja","Lila","Amarillo"};
boolean showad = false;
private CaldroidFragment caldroidFragment;
	private CaldroidFragment dialogCaldroidFragment;
	 
	private DataBaseHelper mDbHelper;
	FragmentTransaction transaction;
	private boolean undo = false;
	/**
	 * Day, month and stored year of the date last written by the save loop in saveForMultiple; the
	 * dialog's opening fetchNote reads them to prefill its fields, and until that loop has run
	 * they hold their default 0.
	 */
	int diauno;
	int mesuno;
	int yearuno;
	Date dat;
	Date diasele;
	/**
	 * Each daysN/monthsN pair lists marked dates for one year, with days[i] and months[i] forming
	 * one date; months are read as zero-based, both by Calendar.set and by the comparison with
	 * Date.getMonth in refreshTexto.
	 */
	int[] days;
	int[] months;
	int[] days2;
	int[] months2;
	int[] days3;
	int[] months3;
	int[] days4;
	int[] months4;

	int[] days5;
	int[] months5;
	int[] days6;
	int[] months6;

	int[] days7;
	int[] months7;
	
	int[] days8;
	int[] months8;
	int[] days9;
	int[] months9;
	int[] days10;
	int[] months10;
	int[] days11;
	int[] months11;
	int[] days22;
	int[] months22;
	int[] days23;
	int[] months23;
	
	
	
	/**
	 * Builds a date-to-text-colour map from the yearly holiday arrays, each pair tied to a fixed
	 * year from 2014 to 2021, then paints note backgrounds through populateFields and limits the
	 * calendar to 1 January 2014 through 31 December 2024. The Calendar keeps the hour, minute and
	 * second it was created with, because set(year, month, day) changes only the date fields.
	 */
	private void setCustomResourceForDates() {
		Calendar cal = Calendar.getInstance();
		HashMap<Date, Integer> map = new HashMap<Date, Integer>();
		
		for(int i=0;i<days.length;i++) {
			cal.set(2014, months[i], days[i]);
			Date blueDate = cal.getTime();
			
			map.put(blueDate, R.color.red);
		}
		
		
		for(int i=0;i<days3.length;i++) {
			cal.set(2015, months3[i], days3[i]);
			Date blueDate = cal.getTime();
			map.put(blueDate, R.color.red);
	}
		for(int i=0;i<days5.length;i++) {
			cal.set(2016, months5[i], days5[i]);
			Date blueDate = cal.getTime();
			map.put(blueDate, R.color.red);
		}
		for(int i=0;i<days6.length;i++) {
			cal.set(2017, months6[i], days6[i]);
			Date blueDate = cal.getTime();
			map.put(blueDate, R.color.red);
		}
		for(int i=0;i<days7.length;i++) {
			cal.set(2018, months7[i], days7[i]);
			Date blueDate = cal.getTime();
			map.put(blueDate, R.color.red);
		}
		// For 2019, 2020 and 2021 the green list is put before the red one, so a date found in
		// both lists ends up red because the later put replaces the earlier value.
		for(int i=0;i<days9.length;i++) {
			cal.set(2019,months9[i], days9[i]);
			Date blueDate = cal.getTime();
			map.put(blueDate, R.color.green);
		}
		for(int i=0;i<days8.length;i++) {
			cal.set(2019, months8[i], days8[i]);
			Date blueDate = cal.getTime();
			map.put(blueDate, R.color.red);
		}
		for(int i=0;i<days11.length;i++) {
			cal.set(2020, months11[i], days11[i]);
			Date blueDate = cal.getTime();
			map.put(blueDate, R.color.green);
		}
		for(int i=0;i<days10.length;i++) {
			cal.set(2020, months10[i], days10[i]);
			Date blueDate = cal.getTime();
			map.put(blueDate, R.color.red);
		}

		for(int i=0;i<days23.length;i++) {
			cal.set(2021,months23[i], days23[i]);
			Date blueDate = cal.getTime();
			map.put(blueDate, R.color.green);
		}
		for(int i=0;i<days22.length;i++) {
			cal.set(2021, months22[i], days22[i]);
			Date blueDate = cal.getTime();
			map.put(blueDate, R.color.red);
		}
		// Month 0 and month 11 are January and December in Calendar, so the range is the first day
		// of 2014 to the last day of 2024.
		cal.set(2014, 0, 1);
		Date startdate = cal.getTime();
		cal.set(2024, 11, 31);
		Date enddate = cal.getTime();
		// onCreate builds caldroidFragment before it calls this method, so the null check only
		// guards calls made at any other time.
		if (caldroidFragment != null) {
			caldroidFragment.setTextColorForDates(map);
			populateFields();
			caldroidFragment.setMinDate(startdate);
			caldroidFragment.setMaxDate(enddate);
		}
	}
 @Override
	 protected void onResume(){
		 super.onResume();
		 Date rightnow = new Date(System.currentTimeMillis());
		refreshTexto(rightnow);

	 }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the helper that onCreate opened; every cursor taken from it is managed by the
		// activity through startManagingCursor.
		mDbHelper.close();
	}
	@Override

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        SharedPreferences setts = getSharedPreferences("ActivityPREF", 0);



		// Below API 11 the title bar is removed; it has to be requested before setContentView.
		if (Build.VERSION.SDK_INT < 11) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}


		arrayDate = new ArrayList<Date>();
		arrayDateSt = new ArrayList<String>();
int theme;
SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

// A "darkTheme" value of 0, which is also the default, selects the light theme and any other value
// the dark one; setTheme must run before setContentView so the layout is inflated with it.
theme = prefs.getInt("darkTheme",0);
		if(theme == 0){

			super.setTheme(R.style.AppTheme);

		}
		else{

			super.setTheme(R.style.AppThemeDark);
		}
		setContentView(R.layout.activity_rep);
		showad = true;

		int ccaa = setts.getInt("ccaa",0);
		int prov = setts.getInt("prov",0);
		days = new int[getResources().getIntArray(R.array.dias_mexico).length];
		months = new int[getResources().getIntArray(R.array.meses_mexico).length];
		
		nacionales = new String[getResources().getStringArray(R.array.nombres_mexico).length];
		
		// refreshTexto takes nacionales[j] at the index j found in days and months, so the three
		// resource arrays must have the same length and order; the same holds for every other
		// days, months and names triple below.
		days = getResources().getIntArray(R.array.dias_mexico);
		months = getResources().getIntArray(R.array.meses_mexico);
		nacionales = getResources().getStringArray(R.array.nombres_mexico);
		
		days3 = new int[getResources().getIntArray(R.array.dias_quince).length];
		months3 = new int[getResources().getIntArray(R.array.meses_quince).length];
		
		nacionales2 = new String[getResources().getStringArray(R.array.nombres_quince).length];
		
		days3 = getResources().getIntArray(R.array.dias_quince);
		months3 = getResources().getIntArray(R.array.meses_quince);
		nacionales2 = getResources().getStringArray(R.array.nombres_quince);

		
		days5 = new int[getResources().getIntArray(R.array.dias_dieciseis).length];
		months5 = new int[getResources().getIntArray(R.array.meses_dieciseis).length];
		
		nacionales3 = new String[getResources().getStringArray(R.array.nombres_dieciseis).length];
		
		days5 = getResources().getIntArray(R.array.dias_dieciseis);
		months5 = getResources().getIntArray(R.array.meses_dieciseis);
		nacionales3 = getResources().getStringArray(R.array.nombres_dieciseis);

		
		days6 = new int[getResources().getIntArray(R.array.dias_diecisiete).length];
		months6 = new int[getResources().getIntArray(R.array.meses_diecisiete).length];
		
		nacionales4 = new String[getResources().getStringArray(R.array.nombres_diecisiete).length];
		
		days6 = getResources().getIntArray(R.array.dias_diecisiete);
		months6 = getResources().getIntArray(R.array.meses_diecisiete);
		nacionales4 = getResources().getStringArray(R.array.nombres_diecisiete);

		
		days7 = new int[getResources().getIntArray(R.array.dias_indonesia_dieciocho).length];
		months7 = new int[getResources().getIntArray(R.array.meses_indonesia_dieciocho).length];
		
		nacionales5 = new String[getResources().getStringArray(R.array.nombres_indonesia_dieciocho).length];
		
		days7 = getResources().getIntArray(R.array.dias_indonesia_dieciocho);
		months7 = getResources().getIntArray(R.array.meses_indonesia_dieciocho);
		nacionales5 = getResources().getStringArray(R.array.nombres_indonesia_dieciocho);
		
		days8 = new int[getResources().getIntArray(R.array.dias_indonesia_diecinueve).length];
		months8 = new int[getResources().getIntArray(R.array.meses_indonesia_diecinueve).length];
		
		nacionales6 = new String[getResources().getStringArray(R.array.nombres_indonesia_diecinueve).length];
		
		days8 = getResources().getIntArray(R.array.dias_indonesia_diecinueve);
		months8 = getResources().getIntArray(R.array.meses_indonesia_diecinueve);
		nacionales6 = getResources().getStringArray(R.array.nombres_indonesia_diecinueve);
		

		days9 = new int[getResources().getIntArray(R.array.dias_indonesia_v_diecinueve).length];
		months9 = new int[getResources().getIntArray(R.array.meses_indonesia_v_diecinueve).length];
		
		murcia6 = new String[getResources().getStringArray(R.array.nombres_indonesia_v_diecinueve).length];
		
		days9 = getResources().getIntArray(R.array.dias_indonesia_v_diecinueve);
		months9 = getResources().getIntArray(R.array.meses_indonesia_v_diecinueve);
		murcia6 = getResources().getStringArray(R.array.nombres_indonesia_v_diecinueve);
		days10 = new int[getResources().getIntArray(R.array.dias_indonesia_2020).length];
		months10 = new int[getResources().getIntArray(R.array.meses_indonesia_2020).length];
		
		nacionales7 = new String[getResources().getStringArray(R.array.nombres_indonesia_2020).length];
		
		days10 = getResources().getIntArray(R.array.dias_indonesia_2020);
		months10 = getResources().getIntArray(R.array.meses_indonesia_2020);
		nacionales7 = getResources().getStringArray(R.array.nombres_indonesia_2020);
		days11 = new int[getResources().getIntArray(R.array.dias_indonesia_v_2020).length];
		months11 = new int[getResources().getIntArray(R.array.meses_indonesia_v_2020).length];
		
		murcia7 = new String[getResources().getStringArray(R.array.nombres_indonesia_v_2020).length];
		
		days11 = getResources().getIntArray(R.array.dias_indonesia_v_2020);
		months11 = getResources().getIntArray(R.array.meses_indonesia_v_2020);
		murcia7 = getResources().getStringArray(R.array.nombres_indonesia_v_2020);
		
		days22 = new int[getResources().getIntArray(R.array.dias_indonesia_2021).length];
		months22 = new int[getResources().getIntArray(R.array.meses_indonesia_2021).length];
		
		nacionales8 = new String[getResources().getStringArray(R.array.nombres_indonesia_2021).length];
		
		days22 = getResources().getIntArray(R.array.dias_indonesia_2021);
		months22 = getResources().getIntArray(R.array.meses_indonesia_2021);
		nacionales8 = getResources().getStringArray(R.array.nombres_indonesia_2021);
		days23 = new int[getResources().getIntArray(R.array.dias_indonesia_v_2021).length];
		months23 = new int[getResources().getIntArray(R.array.meses_indonesia_v_2021).length];
		
		murcia8 = new String[getResources().getStringArray(R.array.nombres_indonesia_v_2021).length];
		
		days23 = getResources().getIntArray(R.array.dias_indonesia_v_2021);
		months23 = getResources().getIntArray(R.array.meses_indonesia_v_2021);
		murcia8 = getResources().getStringArray(R.array.nombres_indonesia_v_2021);
		

		SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
		
		// Setup caldroid fragment
		caldroidFragment = new CaldroidFragment();

		// Setup arguments

		// If Activity is created after rotation
		if (savedInstanceState != null) {
			caldroidFragment.restoreStatesFromKey(savedInstanceState,
					"CALDROID_SAVED_STATE");
		}
		// If activity is created from fresh
		else {
			Bundle args = new Bundle();
			Calendar cal = Calendar.getInstance();
			Bundle extras = getIntent().getExtras();
			// Without extras the current year and month are used; the values from the Intent are
			// handed to Caldroid as they are.
			int yearong = extras.getInt("year", cal.get(Calendar.YEAR));
			int monthong = extras.getInt("month", cal.get(Calendar.MONTH));
			// A requested year of 2014 or earlier opens on month 1 of 2014, the first month
			// allowed by the min date; later years use the requested month and year.
			if(yearong<=2014){
				args.putInt(CaldroidFragment.MONTH, 1);
				args.putInt(CaldroidFragment.YEAR, 2014);
			}
			else{
				args.putInt(CaldroidFragment.MONTH, monthong);
			args.putInt(CaldroidFragment.YEAR, yearong);
			}
			
			args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
			args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
			SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(this);

			// A stored "weekstart" of 0 starts weeks on Sunday; any other value, including the
			// default 1, starts them on Monday.
			if(prefs2.getInt("weekstart",1)==0){
				args.putInt(CaldroidFragment.START_DAY_OF_WEEK,CaldroidFragment.SUNDAY);

			}
			else{

				args.putInt(CaldroidFragment.START_DAY_OF_WEEK,CaldroidFragment.MONDAY);
			}
			
		caldroidFragment.setArguments(args);
		}
		// The helper has to be open before setCustomResourceForDates, because that method calls
		// populateFields, which queries every note.
		mDbHelper = new DataBaseHelper(this);
		mDbHelper.open();
		setCustomResourceForDates();

		// Attach to the activity
		transaction = getSupportFragmentManager().beginTransaction();

		// replace puts the fragment in the calendar1 container, taking the place of any fragment
		// already there.
		transaction.replace(R.id.calendar1, caldroidFragment);
		transaction.commit();

		// Setup listener
		text = (TextView) findViewById(R.id.textView1);
		final CaldroidListener listener = new CaldroidListener() {

			@Override
			public void onSelectDate(final Date date, View view) {
				SimpleDateFormat simpleformatter = new SimpleDateFormat("MM/dd/yyyy"); 
				
				if(arrayDate!=null){
					if(arrayDate.contains(date)){

					arrayDate.remove(date);
					arrayDateSt.remove(simpleformatter.format(date));

					}
					else{
				arrayDate.add(date);
				arrayDateSt.add(simpleformatter.format(date));

					}
				}
				else{
					arrayDate.add(date);
					arrayDateSt.add(simpleformatter.format(date));
		
					}
				// After the toggle the text line shows the tapped date, the colour and background
				// maps are rebuilt to take in the new selection, and refreshView redraws the grid
				// with them.
				refreshTexto(date);
				setCustomResourceForDates();

	caldroidFragment.refreshView();
					

			}

			@Override
			public void onChangeMonth(int month, int year) {
				
			}

			@Override
			public void onCaldroidViewCreated() {

			}

		};
		
		
		// Setup Caldroid
		caldroidFragment.setCaldroidListener(listener);

	}
	
	

/**
 * Builds and shows the dialog for all selected dates. It is prefilled from the note stored at
 * diauno, mesuno and yearuno, or from defaults when none exists. Its buttons then save the entered
 * note to every date in arrayDate or delete the note of each, and both close the dialog and finish
 * the activity. Colour, tone and alarm choices are held in the fields color, thisTono and checkb
 * while the dialog is open.
 */
void saveForMultiple(){


	final Dialog dialog = new Dialog(CaldroidRepeat.this);
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CaldroidRepeat.this);

	if(prefs.getInt("darkTheme",0)==0){
	dialog.setContentView(R.layout.dialogrep);}
	else
	{
	dialog.setContentView(R.layout.dialogrepdark);}


	dialog.setTitle("Tambah catatan                         ");
checkb =(CheckBox) dialog.findViewById(R.id.alarmBut);
	checkAnual = (CheckBox) dialog.findViewById(R.id.checkAnual);
	timep = (TimePicker) dialog.findViewById(R.id.timePicker1);
	timep.setIs24HourView(true);
	
	final EditText editt = (EditText) dialog.findViewById(R.id.editBody);
	final ToggleButton toggleaz = (ToggleButton) dialog.findViewById(R.id.toggle1);
	final ToggleButton togglepi = (ToggleButton) dialog.findViewById(R.id.toggle2);
	final ToggleButton toggleor = (ToggleButton) dialog.findViewById(R.id.toggle3);
	final ToggleButton toggleye = (ToggleButton) dialog.findViewById(R.id.toggle4);
	final ToggleButton togglegre = (ToggleButton) dialog.findViewById(R.id.toggle5);
	
	// fetchNote takes month first, then day, then year, in the stored form where 2014 is 0.
	Cursor q = mDbHelper.fetchNote(mesuno,diauno,yearuno);
	startManagingCursor(q);
	audioButton = (Button) dialog.findViewById(R.id.buttonAudio);

	textoAudio = (TextView) dialog.findViewById(R.id.textAudio);
	toneLayout = (LinearLayout) dialog.findViewById(R.id.tonoview);
	// The title of the default notification sound is looked up once and used as the label whenever
	// the stored tone is "default".
	Uri not2 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


	Ringtone r = RingtoneManager.getRingtone(CaldroidRepeat.this, not2);
	String nametono = r.getTitle(this);
	
	// A stored note fills in body, colour, tone, the annual box and the alarm; otherwise the
	// colour is white and the tone is "default", and the alarm box keeps its state from the
	// layout.
	if (q.getCount()!=0){
	editt.setText(q.getString(q.getColumnIndexOrThrow("body")));
	color = q.getInt(q.getColumnIndexOrThrow("color"));
	thisTono = q.getString(q.getColumnIndexOrThrow("tono"));
	// A tone of "default" stands for the system default notification sound, an empty string for
	// silence, and any other value is a ringtone URI string whose title is shown.
	if(thisTono.equals("default")){

		textoAudio.setText("Audio: "+nametono);
	}
	else if(thisTono.equals("")){

		textoAudio.setText("Audio: Silencio");
	}
	else{

		Uri not = Uri.parse(thisTono);

		Ringtone r2 = RingtoneManager.getRingtone(CaldroidRepeat.this, not);
		String nametono2 = r2.getTitle(this);

		textoAudio.setText("Audio: "+nametono2);
	}
	String tipo = q.getString(q.getColumnIndexOrThrow("tipo"));
if(tipo.equals("anual")){
	checkAnual.setChecked(true);
}
else{
	checkAnual.setChecked(false);
}
	String alarm = q.getString(q.getColumnIndexOrThrow("alarm"));
	// The alarm is stored as "hour:minute" or as "none"; "7:5" splits into 7 and 5 and checks the
	// alarm box, while "none" gives a single part and leaves it unchecked.
	String[] parts = alarm.split(":");
	if(parts.length>1){
	timep.setCurrentHour(Integer.parseInt(parts[0]));
	timep.setCurrentMinute(Integer.parseInt(parts[1]));
	checkb.setChecked(true);
	}
	else{
		checkb.setChecked(false);
	}
	}
	else{
		color = R.color.white;
		thisTono = "default";
		textoAudio.setText("Audio: "+nametono);
	}
	// The time picker and tone row are shown only while the alarm box is checked, here and in the
	// box's click handler.
	if(checkb.isChecked()){
		timep.setVisibility(View.VISIBLE);
		toneLayout.setVisibility(View.VISIBLE);
	}
	else{
		timep.setVisibility(View.GONE);
		toneLayout.setVisibility(View.GONE);
	}
	// A colour value selects one toggle: codes 1 to 5 as written by this dialog, or the resource
	// ids listed next to them. Any other value, white included, leaves all five off, and the save
	// button then asks for a colour.
	if(color==R.color.blue||color==R.dimen.cardview_default_radius||color==1){
		toggleaz.setChecked(true);
		toggleor.setChecked(false);
		togglepi.setChecked(false);
		toggleye.setChecked(false);
		togglegre.setChecked(false);
	}
	else if(color==R.color.old||color==R.dimen.notification_subtext_size||color==3){
		toggleaz.setChecked(false);
		toggleor.setChecked(true);
		togglepi.setChecked(false);
		toggleye.setChecked(false);
		togglegre.setChecked(false);
	}
	else if(color==R.color.prd||color==2){
		toggleaz.setChecked(false);
		toggleor.setChecked(false);
		togglepi.setChecked(true);
		toggleye.setChecked(false);
		togglegre.setChecked(false);
	}
	else if(color==R.color.brd||color==R.dimen.compat_button_inset_horizontal_material||color==4){
		toggleaz.setChecked(false);
		toggleor.setChecked(false);
		togglepi.setChecked(false);
		toggleye.setChecked(true);
		togglegre.setChecked(false);
	}
	else if(color==R.color.grerd||color==R.dimen.notification_right_side_padding_top||color==5){
		toggleaz.setChecked(false);
		toggleor.setChecked(false);
		togglepi.setChecked(false);
		toggleye.setChecked(false);
		togglegre.setChecked(true);
	}
	else{
		toggleaz.setChecked(false);
		toggleor.setChecked(false);
		togglepi.setChecked(false);
		toggleye.setChecked(false);
		togglegre.setChecked(false);
	}
	
	Button but = (Button) dialog.findViewById(R.id.buttonDial);
	ImageView deleteBut  = (ImageView) dialog.findViewById(R.id.deleteBut);
	
	// Each toggle acts only when it becomes checked: it clears the other four and sets its code
	// (az 1, pi 2, or 3, ye 4, gre 5). Unchecking leaves color unchanged but all toggles off, so
	// the save is refused.
	toggleaz.setOnClickListener(new View.OnClickListener() {
		
	
		@Override
		public void onClick(View v) {
			
	if(toggleaz.isChecked()){

		togglepi.setChecked(false);
		toggleor.setChecked(false);
		toggleye.setChecked(false);
		togglegre.setChecked(false);
		color = 1;
	}
		}
	});

togglepi.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {

if(togglepi.isChecked()){
	toggleaz.setChecked(false);
	toggleor.setChecked(false);
	toggleye.setChecked(false);
	togglegre.setChecked(false);
	color = 2;
}
	}
});

toggleor.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {

if(toggleor.isChecked()){

	togglepi.setChecked(false);
	toggleaz.setChecked(false);
	toggleye.setChecked(false);
	togglegre.setChecked(false);
	color = 3;
}}
});
toggleye.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {

if(toggleye.isChecked()){

	togglepi.setChecked(false);
	toggleor.setChecked(false);
	toggleaz.setChecked(false);
	togglegre.setChecked(false);
	color = 4;
}}
});
togglegre.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		
		if(togglegre.isChecked()){

			togglepi.setChecked(false);
			toggleor.setChecked(false);
			toggleaz.setChecked(false);
			toggleye.setChecked(false);
			color = 5;
		}}});
// Only the visibility changes here; the box is read again at save time to decide between
// scheduling and cancelling.
checkb.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		
		if(checkb.isChecked()){
			Log.e("wat", "Check");
			timep.setVisibility(View.VISIBLE);
			toneLayout.setVisibility(View.VISIBLE);

		}
		else{
			timep.setVisibility(View.GONE);
			toneLayout.setVisibility(View.GONE);
		}
	}
});
	audioButton.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Opens the system notification-sound picker; its answer comes back in
			// onActivityResult under request code 1.
			Intent ringreq = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			ringreq.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
			ringreq.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Pilih suara:");
			// The current choice is preselected: "default" maps to the actual default notification
			// URI and a stored URI is parsed back, while an empty tone adds no existing URI.
			if(thisTono.equals("default")){
			ringreq.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,RingtoneManager.getActualDefaultRingtoneUri(CaldroidRepeat.this, RingtoneManager.TYPE_NOTIFICATION));
			}
			else	if(!thisTono.equals("")){
			ringreq.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,	Uri.parse(thisTono));
			
			}

			startActivityForResult(ringreq, 1);
		}
	});

	but.setOnClickListener(new View.OnClickListener() {
		
	
		@Override
		public void onClick(View v) {
			
// At least one colour toggle must be on before anything is written.
if(!toggleaz.isChecked()&&!togglepi.isChecked()&&!toggleor.isChecked()&&!toggleye.isChecked()&&!togglegre.isChecked()){

	Toast.makeText(getApplicationContext(), "Anda harus memilih warna", Toast.LENGTH_SHORT).show();
}
else{
	body =  editt.getText().toString();
	String alarm ;
	if(checkb.isChecked()){
		
		// Hour and minute are not zero-padded, so 7:05 is stored as "7:5"; the split in the
		// prefill code parses that back.
		String hour = Integer.toString(timep.getCurrentHour());
		String minute = Integer.toString(timep.getCurrentMinute());
		alarm = hour+":"+minute;
	}
	else{
		alarm = "none";
	}
// Every selected date gets the same body, colour, alarm and tone, one saveState call each, so a
// date that already has a note is overwritten.
for(int i =0; i<arrayDate.size() ;i++){


	Date dat = arrayDate.get(i);
	mesuno = dat.getMonth();
	// Date.getYear counts from 1900, so 121 becomes 2021; 2014 is then stored as 0, matching the
	// year 0 to 2014 mapping in populateFields and the lookup in refreshTexto.
	yearuno = dat.getYear()+1900;
	if(yearuno==2014){yearuno =0;}
	diauno = dat.getDate();
	// Each note written here is stored with tipo "normal".
	saveState(diauno, mesuno, yearuno, body,color,alarm,"normal",thisTono);
	AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
	if(checkb.isChecked()){
	// The request code is the day, two-digit month and year joined as text and parsed. Day 5, month
	// 2, year 2021 gives "5022021", so 5022021; year 0 gives 5020. The cancel branch below builds it
	// the same way so both address the same PendingIntent.
	int idn = Integer.parseInt(Integer.toString(diauno)+String.format("%02d", mesuno)+Integer.toString(yearuno));
	// Year 0 is turned back into 2014 for the trigger time; seconds are 0 and the milliseconds
	// keep the value Calendar.getInstance gave.
	Calendar calendar = Calendar.getInstance();
	calendar.set(yearuno != 0 ? yearuno : 2014,
			mesuno, diauno, timep.getCurrentHour(),
			timep.getCurrentMinute(), 00);
	// Intent to start notification
		Intent notIntent = new Intent(getApplicationContext(),
			NotificationService.class);
		notIntent.putExtra("texto", body);

		// Only a trigger time still ahead of now is scheduled; a date and time already passed
		// schedules nothing.
		if (Calendar.getInstance().getTimeInMillis() < calendar
				.getTimeInMillis()) {
			Log.e("wat", Integer.toString(calendar.get(Calendar.DAY_OF_MONTH))+"/"+Integer.toString(calendar.get(Calendar.MONTH))+"/"+Integer.toString(calendar.get(Calendar.YEAR))+"/"+Integer.toString(calendar.get(Calendar.HOUR))+"/"+Integer.toString(calendar.get(Calendar.MINUTE)) );
		// With FLAG_UPDATE_CURRENT an existing PendingIntent for the same request code and target
		// keeps its identity, and its "texto" extra is replaced by the new body.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), idn,
				notIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmMgr.set(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), pendingIntent);
		}
	}
	else{
		// A matching PendingIntent, with the same request code and target, is built so that cancel
		// removes any alarm set earlier for this date.
		int idn = Integer.parseInt(Integer.toString(diauno)+String.format("%02d", mesuno)+Integer.toString(yearuno));	
		Intent notIntent = new Intent(getApplicationContext(),
				NotificationService.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), idn,
				notIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmMgr.cancel(pendingIntent);
	}
}

// The activity ends after saving, so the selection is not kept.
dialog.cancel();
finish();
}
		}
	});

	deleteBut.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
// Deletes the note of every selected date, with 2014 as year 0 as when saving.
for(int i =0; i<arrayDate.size() ;i++){
	Date dat = arrayDate.get(i);
	int year = dat.getYear()+1900;
	if(year==2014){year =0;}
	deleteNote(dat.getDate(), dat.getMonth(), year);
}

dialog.cancel();
finish();
		}
	});
	
	
    dialog.show();
	
}
/**
 * Updates the note stored at this month, day and year when one exists, using the _id from the
 * fetch cursor, and otherwise creates it; the year is expected in stored form, with 2014 as 0.
 */
void saveState(int day, int month,int year, String body, int color, String alarm,String tipo,String tono) {
	Cursor q = mDbHelper.fetchNote(month,day,year);
	startManagingCursor(q);
	
	if (q.getCount()!=0){
		long idz = q.getLong(q.getColumnIndexOrThrow("_id"));
mDbHelper.updateNote(idz,body, month, day, year,color,alarm,tipo,tono);
Log.e("try", Long.toString(idz));

	}
	else{
		mDbHelper.createNote(body, month, day, year, color,alarm,tipo,tono);
	}
	
    
}
/**
 * Deletes the note at this month, day and year by its _id; when no note is stored there, nothing
 * happens.
 */
void deleteNote(int day, int month, int year){
	Cursor q = mDbHelper.fetchNote(month, day, year);
	startManagingCursor(q);
	if (q.getCount()!=0){
		long idz = q.getLong(q.getColumnIndexOrThrow("_id"));
		mDbHelper.deleteNote(idz);
	}
	
	
}


/**
 * mes is a zero-based month index from 0 to 11; any other value throws
 * ArrayIndexOutOfBoundsException.
 */
String getMes(int mes){

	
	String[] meses = {"Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli", "Agustus", "September", "Oktober", "November", "Desember"};
	return meses[mes];
}

	/**
	 * Rebuilds the date-to-background map from the selection and every stored note, then hands it
	 * to Caldroid as drawables. Selected dates get bluerep; a note on another day shows its own
	 * colour unless its day is selected; a note on today's date gets the "today" drawable of its
	 * colour group; a note for today whose colour fits no group gets no entry. bodies collects
	 * note texts by cursor row.
	 */
	void populateFields() {

	HashMap<Date, Integer> mapas = new HashMap<Date, Integer>();

	Cursor q = mDbHelper.fetchAllNotes();
	startManagingCursor(q);

	Calendar cal = Calendar.getInstance();	
	bodies = new String[q.getCount()];
		
		
		
		
			// Selected dates go in first; later puts for the same Date key would replace bluerep,
			// but note dates are skipped whenever their day is selected.
			if(arrayDate!=null){
		for(int i =0; i<arrayDate.size() ;i++){

Date dates = arrayDate.get(i);
			mapas.put(dates, R.color.bluerep);
		
			}
		}
	
		
	for(int i = 0; i<q.getCount() ;i++){
	q.moveToPosition(i);
		
	int month = q.getInt(q.getColumnIndexOrThrow("month"));		
	int day = q.getInt(q.getColumnIndexOrThrow("day"));
	int color = q.getInt(q.getColumnIndexOrThrow("color"));
	String body = q.getString(q.getColumnIndexOrThrow("body"));
	int year = q.getInt(q.getColumnIndexOrThrow("year"));
	// Year 0 is the stored form of 2014.
	if(year==0){year = 2014;}
	cal.set(year, month, day);
	Date date = cal.getTime();
	Date rightnow = new Date(System.currentTimeMillis());
	// Comparing "yyyy.MM.dd" strings tests for today by calendar day alone, whatever the time
	// fields hold.
	String datestring =  DateFormat.format("yyyy.MM.dd", date).toString();
	String rightnowstring =  DateFormat.format("yyyy.MM.dd", rightnow).toString();
	// Hour, minute and second are zeroed after formatting, so the key carries midnight of the
	// note's day in its time fields.
	date.setHours(0);
	date.setMinutes(0);
	date.setSeconds(0);
	SimpleDateFormat simpleformatter = new SimpleDateFormat("MM/dd/yyyy");

// The string check against arrayDateSt keeps a selected day showing the selection colour instead
// of the note colour.
if(!datestring.equals(rightnowstring)){
	
		
			if(!arrayDateSt.contains(simpleformatter.format(date))){

mapas.put(date, color);
			}
		

		
if(body!=null){

	bodies[i] = body;

}
else{

	bodies[i] = "";

}

	
	}
	else if(datestring.equals(rightnowstring)&&(color==R.color.prd||color==2)){
	
	
		// On today's date each colour group gets its own "today" drawable in place of the plain
		// colour.
		if(!arrayDateSt.contains(simpleformatter.format(date))){

mapas.put(date, R.drawable.rosatoday);
		}
		if(body!=null){

			bodies[i] = body;

		}
		else{

			bodies[i] = "";

		}
	}
	else if(datestring.equals(rightnowstring)&&(color==R.color.blue||color==R.dimen.cardview_default_radius||color==1)){
	
		if(!arrayDateSt.contains(simpleformatter.format(date))){

mapas.put(date, R.drawable.bluetoday);
		}
		if(body!=null){

			bodies[i] = body;

		}
		else{

			bodies[i] = "";

		}
	
	}
	else if(datestring.equals(rightnowstring)&&(color==R.color.old||color==R.dimen.notification_subtext_size||color==3)){
	
		if(!arrayDateSt.contains(simpleformatter.format(date))){

mapas.put(date, R.drawable.narantoday);
		}
		if(body!=null){

			bodies[i] = body;

		}
		else{

			bodies[i] = "";

		}
	
	}
	else if(datestring.equals(rightnowstring)&&(color==R.color.brd||color==R.dimen.compat_button_inset_horizontal_material||color==4)){
	
		if(!arrayDateSt.contains(simpleformatter.format(date))){

mapas.put(date, R.drawable.greentoday);
		}
		if(body!=null){

			bodies[i] = body;

		}
		else{

			bodies[i] = "";

		}
	
	}
	else if(datestring.equals(rightnowstring)&&(color==R.color.grerd||color==R.dimen.notification_right_side_padding_top||color==5)){

		if(!arrayDateSt.contains(simpleformatter.format(date))){
mapas.put(date, R.drawable.verdetoday);
		}
		if(body!=null){

			bodies[i] = body;

		}
		else{

			bodies[i] = "";

		}
		
	}

	}
// Note codes 1 to 5 stand for the colours that the widget gives them; other values are resources.
int[] noteColors = {0, R.color.blue, R.color.prd, R.color.old, R.color.brd, R.color.grerd};
// Caldroid takes drawables, so each stored value is resolved through getDrawable before handing
// over the map.
HashMap<Date, Drawable> drawables = new HashMap<Date, Drawable>();
for (Map.Entry<Date, Integer> entry : mapas.entrySet()) {
	int res = entry.getValue();
	// A value from 1 to 5 indexes noteColors, so 3 becomes R.color.old; any other value, such as
	// bluerep, a today drawable or a colour id stored in the note, is used as the resource id
	// itself.
	drawables.put(entry.getKey(), getResources().getDrawable(res >= 1 && res <= 5 ? noteColors[res] : res));
}
// Caldroid keeps its old map when handed an empty one, so a date no longer selected stays shaded.
caldroidFragment.getBackgroundForDateTimeMap().clear();
caldroidFragment.setBackgroundDrawableForDates(drawables);

	}
	/**
	 * Writes the line under the calendar for one date: the holiday name from the matching year's
	 * arrays, then the date's note on a new line, with "[Tahunan] " before it when tipo is
	 * "anual". With no holiday the line starts with the date formatted as "dd MMM yyyy"; an empty
	 * result hides the view.
	 */
	void refreshTexto(Date date){
		

SimpleDateFormat formatr = new SimpleDateFormat("dd MMM yyyy");	
	// The local yearuno is the stored year used for the query and leaves the field of the same
	// name untouched; 2014 becomes 0 as in saveState calls.
	int yearuno = date.getYear()+1900;
	if(yearuno==2014){yearuno =0;}


		Cursor q = mDbHelper.fetchNote(date.getMonth(),date.getDate(),yearuno);
		startManagingCursor(q);
		String body ="";
int month =	date.getMonth();
int day = date.getDate();
int year = date.getYear();

// year is counted from 1900, so 114 to 121 stand for 2014 to 2021; each loop stops at the first
// matching entry of its own list.
for(int j=0;j<days.length;j++) {
	if(month==months[j]){
		if(day==days[j]&&year==114){
body = formatr.format(date) +": "+nacionales[j];
break;
		}			
	}}
		for(int j=0;j<days3.length;j++) {
		if(month==months3[j]){
			if(day==days3[j]&&year==115){
	body = formatr.format(date) +": "+nacionales2[j];
	break;
			}
 		}}
		
for(int j=0;j<days5.length;j++) {
	
	if(month==months5[j]){
		
		if(day==days5[j]&&year==116){

body = formatr.format(date) +": "+nacionales3[j];
		break;
		}
		
 		}}

for(int j=0;j<days6.length;j++) {
	
	if(month==months6[j]){
		
		if(day==days6[j]&&year==117){

body = formatr.format(date) +": "+nacionales4[j];
		break;
		}
		
			}  		}


for(int j=0;j<days7.length;j++) {
	
	if(month==months7[j]){
		
		if(day==days7[j]&&year==118){

body = formatr.format(date) +": "+nacionales5[j];
		break;
		}
		
			}  		}


// For 2019 the days8 loop runs after this one, so a date in both lists shows the nacionales6 name;
// the same order holds for days10 after days11 and days22 after days23.
for(int j=0;j<days9.length;j++) {
	
	if(month==months9[j]){
		
		if(day==days9[j]&&year==119){

body = formatr.format(date) +": "+murcia6[j];
		break;
		}
		}
	}



for(int j=0;j<days8.length;j++) {
	
	if(month==months8[j]){
		
		if(day==days8[j]&&year==119){

body = formatr.format(date) +": "+nacionales6[j];
	
		break;
		}
		
 		}}







for(int j=0;j<days11.length;j++) {
	
	if(month==months11[j]){
		
		if(day==days11[j]&&year==120){

body = formatr.format(date) +": "+murcia7[j];
		break;
		}
		
			}} 		
for(int j=0;j<days10.length;j++) {
	
	if(month==months10[j]){
		
		if(day==days10[j]&&year==120){

body = formatr.format(date) +": "+nacionales7[j];
		break;
		}
		
			}  		}


for(int j=0;j<days23.length;j++) {
	
	if(month==months23[j]){
		
		if(day==days23[j]&&year==121){

body = formatr.format(date) +": "+murcia8[j];
		
		break;
		}
		
			}

		}


for(int j=0;j<days22.length;j++) {
	
	if(month==months22[j]){
		
		if(day==days22[j]&&year==121){

body = formatr.format(date) +": "+nacionales8[j];
		
		break;
		}
		
		 		}

}

// Only the first row of the cursor is read, so at most one note is added to the line.
if(q.getCount()!=0){


		String noteBody = q.getString(q.getColumnIndexOrThrow("body"));
		
		// With no holiday the note line carries the date itself, for example "05 Feb 2021: Rapat"
		// in an English locale; with a holiday the note follows on a new line.
		if(body.equals("")){
			if(q.getString(q.getColumnIndexOrThrow("tipo")).equals("anual")){
				body = formatr.format(date) +": [Tahunan] "+noteBody;
			}
			else{
		body = formatr.format(date) +": "+noteBody;
			}

		}
		else{

			if(q.getString(q.getColumnIndexOrThrow("tipo")).equals("anual")){
				body = body +"\n[Tahunan] "+noteBody;
			}
			else{	
			body = body +"\n"+noteBody;
			}
		}

	}

// An empty body, meaning no holiday and no note, hides the text view so it takes no space.
if(!body.equals("")){
	text.setVisibility(View.VISIBLE);
text.setText(body);
}
else{
	text.setVisibility(View.GONE);
}

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.rep, menu);
		return true;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The settings item opens the note dialog only when at least one date is selected; every
		// item, handled or not, returns true.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			if(arrayDate.size()>0){

				saveForMultiple();	
			}
			else{

				Toast.makeText(getApplicationContext(), "Anda tidak memilih hari", Toast.LENGTH_SHORT).show();
			}
		return true;
    }	
	return true;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  // Request code 1 is the tone picker started from the dialog; a cancelled picker leaves
	  // thisTono and the label unchanged.
	  if (requestCode == 1) {
	    if (resultCode == RESULT_OK) {
	      Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
	      Uri not2 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


			Ringtone r = RingtoneManager.getRingtone(CaldroidRepeat.this, not2);
			String nametono = r.getTitle(this);
			Ringtone r2;
			String nametono2;
	      // A null URI means the user chose silence, stored as an empty tone; otherwise the URI
	      // string is kept in thisTono for the next save, and the label in the open dialog is
	      // updated to match.
	      if (uri != null) {
	    	  r2 = RingtoneManager.getRingtone(CaldroidRepeat.this, uri);
	    	  thisTono = uri.toString();
	      nametono2 = r2.getTitle(this);
	      }
	      else{
	    	  thisTono = "";
	    	  nametono2 = "Diam";
	      }
	    	  
	  	textoAudio.setText("Audio: "+nametono2);
	      
	     
	    }
	  }
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Save current states of the Caldroid here
		if (caldroidFragment != null) {
			// The key must match the one read by restoreStatesFromKey in onCreate, or the restored
			// calendar loses its month and settings.
			caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
		}

		if (dialogCaldroidFragment != null) {
			dialogCaldroidFragment.saveStatesToKey(outState,
					"DIALOG_CALDROID_SAVED_STATE");
		}
	}

}
