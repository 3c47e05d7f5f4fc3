package sytara.com.amargura;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/** Clase que implementa el acceso a la ley protección de datos (LOPD) 
 *  
 */

public class LeyDatos extends Activity {
	/** Atributo para la variable que indica el nombre del campo */
	private static String pNombre = null;
	/** Atributo para la variable que indica el dni del campo */
	private static String pDni = null;
	/** Atributo para la variable que indica la fecha de nacimiento */
	private static String pFecha = null;
	/** Atributo para la variable que indica el telefono */
	private static String pTelefono = null;
	/** Atributo para la variable que indica el movil */
	private static String pMovil = null;
	/** Atributo para la variable que indica el correo electronico */
	private static String pEmail = null;
	/** Atributo para la variable que indica el domicilio */
	private static String pDomicilio = null;
	/** Atributo para la variable que indica la localidad */
	private static String pLocalidad = null;
	/** Atributo para la variable que indica el código postal*/
	private static String pCp = null;
	/** Atributo para la variable que indica la provincia */
	private static String pProvincia = null;
	/** Atributo para la variable que indica la parroquia */
	private static String pParroquia = null;
	/** Atributo para la variable que indica la localidad de la parroquia */
	private static String pLocalidadp = null;
	/** Atributo para la variable que indica el nombre y los apellidos del hermano aparte del padre o de la madre */
	private static String pHermano1 = null;
	/** Atributo para la variable que indica el nombre y los apellidos del segundo hermano aparte del padre o de la madre */
	private static String pHermano2 = null;
	/** Atributo para la variable que indica los datos bancarios */
	private static String pBanco = null;
	/** Atributo para la variable que indica la zona a la que se debe volver */
	private static String pVolver = null;
	/** Atributo para la variable que indica los apellidos */
	private static String pApellidos = null;
	/** Atributo para la variable que indica la insignia pedida */
	private static String pLaInsignia = null;
	/** Atributo para la variable que indica el correo electrónico */
	private static String pCorreo = null;
	/** Atributo para la variable que indica un mensaje */
	private static String pMensaje = null;
	/** Atributo para la variable que indica un segundo telefono */
	private static String pTelefono2 = null;
	/** Atributo para la variable que indica si el nino es hermano */
	private static String pEsHermano= null;
	/** Atributo para la variable que indica si sabe nadar */
	private static String pSabeNadar = null;
	/** Atributo para la variable que indica si tiene alguna alergia */
	private static String pAlgunaAlergia = null;
	/** Atributo para la variable que indica si tiene alguna medicacion */
	private static String pAlgunaMedicacion = null;
	/** Atributo para la variable que indica si tiene medicacion */
	private static String pSiMedicacion = null;
	/** Atributo para la variable que indica si tiene alergia */
	private static String pSiAlergia = null; 
	/** Atributo para la variable que indica el nombre full de la madre */
	private static String pMadre = null;
	/** Atributo para la variable que indica las observaciones */
	private static String pObservaciones = null;
	
    /** Metodo para determinar el contenido en el que se esta trabajando
     * 
     * - hermano: ficha de hermanos
     * - peticion: solicitud de insignia
     * - papeleta: papeleta de sitio
     * - contacto: contacto con la hermandad
     * - campamento: campamento
     * 
     * @param savedInstanceState
     */
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen always expects a "volver" extra naming the calling form; the fields hold that
        // form's data so it can be sent back when the user leaves.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ley_datos);

        // The title and the five text blocks all share one Roboto typeface loaded from the assets.
        TextView tit = (TextView) findViewById(R.id.proteccion_datos);
        TextView ley1 = (TextView) findViewById(R.id.leydatos1);
        TextView ley2 = (TextView) findViewById(R.id.leydatos2);
        TextView ley3 = (TextView) findViewById(R.id.leydatos3);
        TextView ley4 = (TextView) findViewById(R.id.leydatos4);
        TextView ley5 = (TextView) findViewById(R.id.leydatos5);
        
        String font_path = "font/Roboto-Regular.ttf";
        // Typeface.createFromAsset throws if "font/Roboto-Regular.ttf" is not in the assets, so
        // this path must match the file shipped with the app.
        Typeface TF = Typeface.createFromAsset(getAssets(), font_path);
        tit.setTypeface(TF);
        ley1.setTypeface(TF);
        ley2.setTypeface(TF);
        ley3.setTypeface(TF);
        ley4.setTypeface(TF);
        ley5.setTypeface(TF);
        
        // The intent must carry extras and a "volver" string; without them getExtras() or equals()
        // throws a NullPointerException before anything is shown.
        if(getIntent().getExtras().getString("volver").equals("hermano")) {
        	// These fields are static, so their values outlive this activity instance and are
        	// shared by every LeyDatos screen in the process.
        	pNombre = getIntent().getExtras().getString("nombreyapellidos");
        	pDni = getIntent().getExtras().getString("dni");
     		pFecha = getIntent().getExtras().getString("fechanacimiento");
     		pTelefono = getIntent().getExtras().getString("telefono");
     		pMovil = getIntent().getExtras().getString("movil");
     		pEmail = getIntent().getExtras().getString("correo");
     		pDomicilio = getIntent().getExtras().getString("domicilio");
     		pLocalidad = getIntent().getExtras().getString("localidad");
     		pCp = getIntent().getExtras().getString("cp");
     		pProvincia = getIntent().getExtras().getString("provincia");
     		pParroquia = getIntent().getExtras().getString("parroquia");
     		pLocalidadp = getIntent().getExtras().getString("localidadp");
     		pVolver = getIntent().getExtras().getString("volver");
        	// Optional values are only overwritten when present, so a static field keeps whatever
        	// an earlier visit stored in it when this intent leaves the key out.
        	if (getIntent().getExtras().getString("hermano1") != null)
        		pHermano1 = getIntent().getExtras().getString("hermano1");
        	if (getIntent().getExtras().getString("hermano2") != null)
        		pHermano2 = getIntent().getExtras().getString("hermano2");
        	if (getIntent().getExtras().getString("banco") != null)
        		pBanco = getIntent().getExtras().getString("banco");
        }
        else {
        	// Each form sends its own key set; "nombre" here is the first name, while "hermano"
        	// sends the full name as "nombreyapellidos" into the same field.
        	if (getIntent().getExtras().getString("volver").equals("peticion")) {
	        	if (getIntent().getExtras().getString("nombre") != null)
	        		pNombre = getIntent().getExtras().getString("nombre");
	        	if (getIntent().getExtras().getString("apellidos") != null)
	        		pApellidos = getIntent().getExtras().getString("apellidos");
	        	if (getIntent().getExtras().getString("correo") != null)
	        		pCorreo = getIntent().getExtras().getString("correo");       	
	        	if (getIntent().getExtras().getString("lainsignia") != null)
	        		pLaInsignia = getIntent().getExtras().getString("lainsignia");    
	        	pVolver = getIntent().getExtras().getString("volver");
        	} else { 
        		if (getIntent().getExtras().getString("volver").equals("papeleta")) {
        			if (getIntent().getExtras().getString("nombre") != null)
    	        		pNombre = getIntent().getExtras().getString("nombre");
    	        	if (getIntent().getExtras().getString("apellidos") != null)
    	        		pApellidos = getIntent().getExtras().getString("apellidos");
    	        	if (getIntent().getExtras().getString("correo") != null)
    	        		pCorreo = getIntent().getExtras().getString("correo");       	
    	        	pVolver = getIntent().getExtras().getString("volver");
        		} else { 
        			// get() returns the raw Object, and equals() against a String literal still
        			// matches only a String extra with that exact text.
        			if (getIntent().getExtras().get("volver").equals("contacto")) {
        				if (getIntent().getExtras().getString("nombre") != null)
        	        		pNombre = getIntent().getExtras().getString("nombre");
        	        	if (getIntent().getExtras().getString("mensaje") != null)
        	        		pMensaje = getIntent().getExtras().getString("mensaje");
        	        	if (getIntent().getExtras().getString("correo") != null)
        	        		pCorreo = getIntent().getExtras().getString("correo");       	
        	        	pVolver = getIntent().getExtras().getString("volver");
        			} else if (getIntent().getExtras().get("volver").equals("campamento")) {
        					// In the campamento branch the base fields are assigned directly, so a
        					// missing key here sets the field to null instead of keeping an old
        					// value.
        					pNombre = getIntent().getExtras().getString("nombre");
        	            	pDomicilio = getIntent().getExtras().getString("domicilio");
        	            	pFecha = getIntent().getExtras().getString("fechanacimiento"); 
        	            	pEmail = getIntent().getExtras().getString("correo"); 
        	            	pTelefono = getIntent().getExtras().getString("telefono");
        	            	pTelefono2 = getIntent().getExtras().getString("telefono2");
        	            	pMovil = getIntent().getExtras().getString("movil");
        	            	pEsHermano = getIntent().getExtras().getString("eshermano");
        	            	pVolver = getIntent().getExtras().getString("volver");
        	            	if (getIntent().getExtras().getString("sabenadar") != null)
        	            		pSabeNadar = getIntent().getExtras().getString("sabenadar");
        	            	if (getIntent().getExtras().getString("algunaalergia") != null)
        	            		pAlgunaAlergia = getIntent().getExtras().getString("algunaalergia");
        	            	if (getIntent().getExtras().getString("sialergia") != null)
        	            		pSiAlergia = getIntent().getExtras().getString("sialergia");
        	            	if (getIntent().getExtras().getString("simedicacion") != null)
        	            		pSiMedicacion = getIntent().getExtras().getString("simedicacion");
        	            	if (getIntent().getExtras().getString("algunamedicacion") != null)
        	            		pAlgunaMedicacion = getIntent().getExtras().getString("algunamedicacion");
        	            	if (getIntent().getExtras().getString("madre") != null)
        	            		pMadre = getIntent().getExtras().getString("madre");
        	            	if (getIntent().getExtras().getString("observaciones") != null)
        	            		pObservaciones = getIntent().getExtras().getString("observaciones");
        			}
        		}
        	}
        }
        
        // The on-screen back arrow goes through the same path as the system back key so both
        // return to the calling form with its data.
        ImageButton btnAtras = (ImageButton) findViewById(R.id.btn_atras);
        
        btnAtras.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				LeyDatos.this.onBackPressed();				
			}
		});
    }
    
    /**
     * Override del metodo onBackPressed y segun la zona de la que venga volver sobre ella
     * 
     */
    @Override
    public void onBackPressed(){

    	// pVolver must have been set by some onCreate call; if it is still null this throws a
    	// NullPointerException.
    	if (pVolver.equals("hermano")) {
			// A new instance of the calling form is started with the saved values so its fields
			// can be filled again; this activity finishes at the end of the method.
			Intent intent = new Intent(this,HermanoHermanos.class);
			intent.putExtra("nombreyapellidos", pNombre);
			intent.putExtra("dni", pDni);
			intent.putExtra("fechanacimiento", pFecha);
			intent.putExtra("correo", pEmail);
			intent.putExtra("telefono", pTelefono);
			intent.putExtra("movil", pMovil);
			intent.putExtra("domicilio",pDomicilio);
			intent.putExtra("localidad", pLocalidad);
			intent.putExtra("cp", pCp);
			intent.putExtra("provincia", pProvincia);
			intent.putExtra("parroquia", pParroquia);
			intent.putExtra("localidadp", pLocalidadp);
			// For hermano the optional fields are always sent, possibly as null, so the receiving
			// form must handle missing siblings or bank data.
			intent.putExtra("hermano1", pHermano1);
			intent.putExtra("hermano2", pHermano2);
			intent.putExtra("banco", pBanco);
			startActivity(intent);
		} else { if(pVolver.equals("papeleta")) {
				Intent intent = new Intent(this, PapeletaSitio.class);
				intent.putExtra("nombre", pNombre);
				intent.putExtra("apellidos", pApellidos);
				intent.putExtra("correo", pCorreo);
				startActivity(intent);
			} else { if(pVolver.equals("peticion")){
				Intent intent = new Intent(this, SolicitudInsignia.class);
				intent.putExtra("lainsignia", pLaInsignia);
				intent.putExtra("nombre", pNombre);
				intent.putExtra("apellidos", pApellidos);
				intent.putExtra("correo", pCorreo);
				startActivity(intent);	
			} else { if(pVolver.equals("campamento")){
				Intent intent = new Intent(this, Campamento2.class);
            	intent.putExtra("nombre", pNombre);
            	intent.putExtra("domicilio", pDomicilio);
            	intent.putExtra("fechanacimiento", pFecha);
            	intent.putExtra("correo", pEmail);
            	intent.putExtra("telefono", pTelefono);
            	intent.putExtra("telefono2", pTelefono2);
            	intent.putExtra("movil", pMovil);
            	intent.putExtra("eshermano", pEsHermano);
            	intent.putExtra("sabenadar", pSabeNadar);
            	intent.putExtra("algunamedicacion", pAlgunaMedicacion);
            	intent.putExtra("algunaalergia", pAlgunaAlergia);
            	intent.putExtra("sialergia", pSiAlergia);
            	intent.putExtra("simedicacion", pSiMedicacion);
            	intent.putExtra("observaciones", pObservaciones);
            	intent.putExtra("madre", pMadre);
            	startActivity(intent);
			} else {
				// Any value other than hermano, papeleta, peticion or campamento falls through to
				// the contact form.
				Intent intent = new Intent(this, ContactoHermandad.class);
				intent.putExtra("nombre", pNombre);
				intent.putExtra("mensaje", pMensaje);
				intent.putExtra("correo", pCorreo);
				startActivity(intent);
			}
		   }
		  }
    	}
    	// El formulario vuelve a abrirse con sus datos: esta pantalla se cierra
    	finish();
    }      
    
    
    @ Override 
    protected void onPause() { 
    	super.onPause();
    	// Passing 0,0 turns off the exit animation while the next screen is opened.
    	overridePendingTransition(0,0);
    }            
    
}
