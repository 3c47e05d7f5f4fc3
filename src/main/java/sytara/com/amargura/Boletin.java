/*
 * Lists four yearly PDF bulletins and, for each one, opens the finished file, reports download
 * progress, or offers to start a download service. Each button handler builds a File in the public
 * Downloads folder and compares its length with a fixed byte count: equal means complete, present
 * but different means still downloading, and absent means not yet fetched. A download starts only
 * after a confirmation dialog and the connectivity check in verificaConexion. The static File
 * fields are shared between the handlers and onDestroy, which deletes partial files whose service
 * flag says it is no longer downloading.
 */
package sytara.com.amargura;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class Boletin extends Activity {
	
	/**
	 * Static, so these outlive the activity instance, but every handler and onDestroy reassign
	 * them before reading, so no code relies on an earlier value.
	 */
	private  static File boletin15;
	private static File boletin16,boletin17,boletin18;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions go into one prompt, even though verifyStoragePermissions checks
     * only the write permission before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
       		
		final String font_path = "font/Roboto-Regular.ttf";
		// createFromAsset throws if the asset path is wrong, so font_path must match a file under
		// the app's assets folder.
		final Typeface TF = Typeface.createFromAsset(getAssets(), font_path);
	
		// Must run before the findViewById calls, otherwise they return null and the setTypeface
		// calls below throw.
		setContentView(R.layout.boletin);
		TextView boletines=(TextView)findViewById(R.id.boletines);
		Button txtboletin16=(Button)findViewById(R.id.btn_boletin16);
		Button txtboletin15=(Button)findViewById(R.id.btn_boletin15);
		Button txtboletin17=(Button)findViewById(R.id.btn_boletin17);
		Button txtboletin18=(Button)findViewById(R.id.btn_boletin18);
		txtboletin16.setTypeface(TF);
		boletines.setTypeface(TF);
		txtboletin15.setTypeface(TF);
		txtboletin17.setTypeface(TF);
		txtboletin18.setTypeface(TF);
		
		//IR ATRAS
		ImageButton btnAtras = (ImageButton)findViewById(R.id.btn_atras);
		btnAtras.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			
				// Goes back by starting MainActivity with a plain intent; this activity is not
				// finished here.
				Intent intent=new Intent(Boletin.this, MainActivity.class);
				startActivity(intent);
							
				
				
			}
		});
		

		//boton BOLETIN2015
		
		Button btnBoletin15= (Button)findViewById(R.id.btn_boletin15);
		btnBoletin15.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//si el boletin no esta descargado, se da la opcion de descargar
				verifyStoragePermissions(Boletin.this);
				// The permission request above is asynchronous, so this lookup and the checks
				// below run before the user answers the prompt.
				boletin15 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"boletin15aya.pdf");
				// A length equal to the full byte count counts as a finished download.
				// File.length() returns 0 for a missing file, so an absent file fails this test
				// and also the exists() test, reaching the dialog.
				if (boletin15.length()==6226779){
					Intent intent = new Intent(Intent.ACTION_VIEW);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						final Uri pdfURI = FileProvider.getUriForFile(Boletin.this.getApplication(), getApplicationContext().getPackageName()+".provider", boletin15);
						intent.setDataAndType(pdfURI, "application/pdf");
						// addFlags keeps the CLEAR_TOP flag set above, and the read grant lets the
						// PDF viewer open the content URI, which it could not otherwise read.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					} else {
						// Below API 24 a plain file URI can be shared, so no provider or grant is
						// needed.
						Uri path = Uri.fromFile(boletin15);
						intent.setDataAndType(path, "application/pdf");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// When no installed app handles application/pdf, startActivity throws
						// ActivityNotFoundException, and this toast replaces a crash.
						Toast.makeText(Boletin.this,"Necesita una aplicación para abrir PDF",Toast.LENGTH_LONG).show();
					}
				}
				//si esta en la carpeta pero aun sin terminar de descargar
				else if(boletin15.exists()){
					
					// Progress is length times 100, integer-divided by the full size, in long
					// arithmetic so the product cannot overflow; for example 3113389 bytes gives
					// 311338900 / 6226779 = 49, shown as 49%.
					Long porcentaje=((boletin15.length()*100)/6226779);
					
					
					Toast.makeText(Boletin.this,"" + porcentaje + "%Descargado\n Le avisaremos cuando hayamos acabado.",Toast.LENGTH_SHORT).show();
					
				} else { new AlertDialog.Builder(Boletin.this)
					.setCancelable(false)
					.setMessage("Descargue el boletín conectado a una red Wi-Fi")
					.setTitle("Recomendación")
					
					.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int id) {
							// si el usuario pulsa aceptar
							Log.i("Dialogos", "Confirmacion Aceptada.");
							// Connectivity is checked only after the user confirms; when it fails
							// no service starts, but the dialog is still closed below.
							if (!verificaConexion(Boletin.this)) {
								Toast.makeText(Boletin.this, "Necesita conexión a Internet para descargar el boletín", Toast.LENGTH_LONG).show();
							} else{
							// The download is done by the DescargaBoletin15 service; this activity
							// only inspects the resulting file on later taps and in onDestroy.
							startService(new Intent(Boletin.this,DescargaBoletin15.class));
							}
							// Because the dialog was built with setCancelable(false), it closes
							// only through these two buttons, and each one cancels it.
							dialog.cancel();
							
						}
					})
					.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int id) {
							//se cancela el dialogo. No pasa nada
							Log.i("Dialogos", "Confirmacion Cancelada.");
							dialog.cancel();							
						}
					})
					.show();		
				}
			}
		});
	
		//boton BOLETIN2016
		
		Button btnBoletin16= (Button)findViewById(R.id.btn_boletin16);
		// Same three-way check as the 2015 button, with file name "boletin16.pdf", expected size
		// 5804390 and service DescargaBoletin16.
		btnBoletin16.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//si el boletin no esta descargado, se da la opcion de descargar
				verifyStoragePermissions(Boletin.this);
				boletin16 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"boletin16.pdf");
				if (boletin16.length()==5804390) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						final Uri pdfURI = FileProvider.getUriForFile(Boletin.this.getApplication(), getApplicationContext().getPackageName()+".provider", boletin16);
						intent.setDataAndType(pdfURI, "application/pdf");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					} else {
						Uri path = Uri.fromFile(boletin16);
						intent.setDataAndType(path, "application/pdf");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(Boletin.this,"Necesita una aplicación para abrir PDF",Toast.LENGTH_LONG).show();
					}
				}
				//si esta en la carpeta pero aun sin terminar de descargar
				else if(boletin16.exists()){
					
					Long porcentaje=((boletin16.length()*100)/5804390);
					
					
					Toast.makeText(Boletin.this,"" + porcentaje + "%Descargado\n Le avisaremos cuando hayamos acabado.",Toast.LENGTH_SHORT).show();
					
				} else { new AlertDialog.Builder(Boletin.this)
					.setCancelable(false)
					.setMessage("Descargue el boletín conectado a una red Wi-Fi")
					.setTitle("Recomendación")
					
					.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int id) {
							// si el usuario pulsa aceptar
							Log.i("Dialogos", "Confirmacion Aceptada.");
							if (!verificaConexion(Boletin.this)) {
								Toast.makeText(Boletin.this, "Necesita conexión a Internet para descargar el boletín", Toast.LENGTH_LONG).show();
							} else{
							startService(new Intent(Boletin.this,DescargaBoletin16.class));
							}
							dialog.cancel();
							
						}
					})
					.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int id) {
							//se cancela el dialogo. No pasa nada
							Log.i("Dialogos", "Confirmacion Cancelada.");
							dialog.cancel();							
						}
					})
					.show();		
				}
			}
		});
		
		//boton BOLETIN2017
		
		Button btnBoletin17= (Button)findViewById(R.id.btn_boletin17);
		// Same three-way check, with file name "boletin17aya.pdf", expected size 3534367 and
		// service DescargaBoletin17.
		btnBoletin17.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//si el boletin no esta descargado, se da la opcion de descargar
				verifyStoragePermissions(Boletin.this);
				boletin17 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"boletin17aya.pdf");
				if (boletin17.length()==3534367) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						final Uri pdfURI = FileProvider.getUriForFile(Boletin.this.getApplication(), getApplicationContext().getPackageName()+".provider", boletin17);
						intent.setDataAndType(pdfURI, "application/pdf");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					} else {
						Uri path = Uri.fromFile(boletin17);
						intent.setDataAndType(path, "application/pdf");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(Boletin.this,"Necesita una aplicación para abrir PDF",Toast.LENGTH_LONG).show();
					}
				}
				//si esta en la carpeta pero aun sin terminar de descargar
				else if(boletin17.exists()){
					
					Long porcentaje=((boletin17.length()*100)/3534367);
					
					
					Toast.makeText(Boletin.this,"" + porcentaje + "%Descargado\n Le avisaremos cuando hayamos acabado.",Toast.LENGTH_SHORT).show();
					
				} else { new AlertDialog.Builder(Boletin.this)
					.setCancelable(false)
					.setMessage("Descargue el boletín conectado a una red Wi-Fi")
					.setTitle("Recomendación")
					
					.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int id) {
							// si el usuario pulsa aceptar
							Log.i("Dialogos", "Confirmacion Aceptada.");
							if (!verificaConexion(Boletin.this)) {
								Toast.makeText(Boletin.this, "Necesita conexión a Internet para descargar el boletín", Toast.LENGTH_LONG).show();
							} else{
							startService(new Intent(Boletin.this,DescargaBoletin17.class));
							}
							dialog.cancel();
							
						}
					})
					.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int id) {
							//se cancela el dialogo. No pasa nada
							Log.i("Dialogos", "Confirmacion Cancelada.");
							dialog.cancel();							
						}
					})
					.show();		
				}
			}
		});
		
		//boton BOLETIN2018
		
		Button btnBoletin18= (Button)findViewById(R.id.btn_boletin18);
		// Same three-way check, with file name "boletin18aya.pdf", expected size 8475596 and
		// service DescargaBoletin18.
		btnBoletin18.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//si el boletin no esta descargado, se da la opcion de descargar
				verifyStoragePermissions(Boletin.this);
				boletin18 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"boletin18aya.pdf");
				if (boletin18.length()==8475596) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						final Uri pdfURI = FileProvider.getUriForFile(Boletin.this.getApplication(), getApplicationContext().getPackageName()+".provider", boletin18);
						intent.setDataAndType(pdfURI, "application/pdf");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					} else {
						Uri path = Uri.fromFile(boletin18);
						intent.setDataAndType(path, "application/pdf");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(Boletin.this,"Necesita una aplicación para abrir PDF",Toast.LENGTH_LONG).show();
					}
				}
				//si esta en la carpeta pero aun sin terminar de descargar
				else if(boletin18.exists()){
					
					Long porcentaje=((boletin18.length()*100)/8475596);
					
					
					Toast.makeText(Boletin.this,"" + porcentaje + "%Descargado\n Le avisaremos cuando hayamos acabado.",Toast.LENGTH_SHORT).show();
					
				} else { new AlertDialog.Builder(Boletin.this)
					.setCancelable(false)
					.setMessage("Descargue el boletín conectado a una red Wi-Fi")
					.setTitle("Recomendación")
					
					.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int id) {
							// si el usuario pulsa aceptar
							Log.i("Dialogos", "Confirmacion Aceptada.");
							if (!verificaConexion(Boletin.this)) {
								Toast.makeText(Boletin.this, "Necesita conexión a Internet para descargar el boletín", Toast.LENGTH_LONG).show();
							} else{
							startService(new Intent(Boletin.this,DescargaBoletin18.class));
							}
							dialog.cancel();
							
						}
					})
					.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int id) {
							//se cancela el dialogo. No pasa nada
							Log.i("Dialogos", "Confirmacion Cancelada.");
							dialog.cancel();							
						}
					})
					.show();		
				}
			}
		});
		
	}
		
	@Override
	protected void onPause() {
		super.onPause();	
		
		// Zero for both resources turns off the enter and exit animations of the transition that
		// is pausing this activity.
		this.overridePendingTransition(0, 0);
	}
	
	public void onDestroy() {
		super.onDestroy();		

		// The fields are rebuilt here because any button may never have been tapped in this
		// session, which would leave its field null.
		boletin18 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"boletin18aya.pdf");
		boletin17 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"boletin17aya.pdf");
		boletin16 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"boletin16.pdf");
		boletin15 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"boletin15aya.pdf");
		
		
		// A file whose size differs from the expected count is taken as an interrupted download
		// and deleted, so the next tap offers the download again instead of reporting progress on
		// a file that will never grow.
		// Si su servicio de descarga sigue en marcha, el archivo aún crece y se conserva.
		if(!DescargaBoletin15.descargando && boletin15.exists() && boletin15.length()!=6226779){
			// Reached only when the file exists, its length differs from the full size and its
			// service reports it is not downloading. A bulletin that was never downloaded gets
			// neither a delete nor a toast, and a complete one is kept.
			boletin15.delete();
			Toast.makeText(Boletin.this, "Error en la descarga del Boletín 2015, inténtelo más tarde",  Toast.LENGTH_SHORT).show();

		}
		
		// Same cleanup rule for 2016, using its own size and its service's descargando flag; each
		// year is checked on its own, so several toasts can appear together.
		if(!DescargaBoletin16.descargando && boletin16.exists() && boletin16.length()!=5804390){
			boletin16.delete();
			Toast.makeText(Boletin.this, "Error en la descarga del Boletín 2016, inténtelo más tarde",  Toast.LENGTH_SHORT).show();

		}
		
		// Same cleanup rule for 2017, with expected size 3534367.
		if(!DescargaBoletin17.descargando && boletin17.exists() && boletin17.length()!=3534367){
			boletin17.delete();
			Toast.makeText(Boletin.this, "Error en la descarga del Boletín 2017, inténtelo más tarde",  Toast.LENGTH_SHORT).show();

		}
		
		// Same cleanup rule for 2018, with expected size 8475596.
		if(!DescargaBoletin18.descargando && boletin18.exists() && boletin18.length()!=8475596){
			boletin18.delete();
			Toast.makeText(Boletin.this, "Error en la descarga del Boletín 2018, inténtelo más tarde",  Toast.LENGTH_SHORT).show();

		}
		
	}
	
		/**
		 * Does nothing when write access is already granted; otherwise it asks for both storage
		 * permissions and returns at once, without waiting for the user's choice or reading it
		 * back. It is static and takes the Activity, so it needs no instance of this class.
		 */
		public static void verifyStoragePermissions(Activity activity) {
			// Check if we have write permission
			int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

			// Only the write permission is tested, so a device with read granted but write denied
			// still gets the prompt.
			if (permission != PackageManager.PERMISSION_GRANTED) {
				// We don't have permission so prompt the user
				ActivityCompat.requestPermissions(
						activity,
						PERMISSIONS_STORAGE,
						REQUEST_EXTERNAL_STORAGE
				);
			}
		}
	
		/**
		 * Replaces the default back behaviour, because super is not called: instead of finishing,
		 * it starts MainActivity, like the on-screen back button.
		 */
		public void onBackPressed() {
			Intent intent=new Intent(this, MainActivity.class);
			startActivity(intent);
		}


	/**
	 * Returns true when at least one of the first two entries from getAllNetworkInfo is CONNECTED;
	 * with no entries the loop never runs and the result is false.
	 */
	static public boolean verificaConexion(Context ctx) {
		boolean bConectado = false;
		ConnectivityManager connec = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] redes = connec.getAllNetworkInfo();

		// se revisan solo las dos primeras redes
		for (int i = 0; i < 2 && i < redes.length; i++) {
			// A single connected entry is enough: the flag is only ever set to true, so a later
			// disconnected entry cannot clear it.
			if (redes[i].getState() == NetworkInfo.State.CONNECTED) {
				bConectado = true;
			}
		}
		return bConectado;
	} 
}
