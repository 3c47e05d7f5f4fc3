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
public class LeyDatos2 extends Activity {
	/** Atributo para la variable que indica el nombre del campo */
	private static String pNombre = null;
	/** Atributo para la variable que indica la zona a la que se debe volver */
	private static String pVolver = null;
	/** Atributo para la variable que indica los apellidos */
	private static String pApellidos = null;
	/** Atributo para la variable que indica la insignia pedida */
	private static String pLaInsignia = null;
	/** Atributo para la variable que indica el correo electrónico */
	private static String pCorreo = null;
	/** Atributo para la variable que indica el nombre de la madre */
	private static String pNombreMadre = null;
	/** Atributo para la variable que indica apellidos la madre */
	private static String pApellidosMadre = null;
	/** Atributo para la variable que indica el DNI */
	private static String pDni = null;
	/** Atributo para la variable que indica el DNI de la madre */
	private static String pDniMadre = null;

    /** Metodo para determinar el contenido en el que se esta trabajando
     * 
     * - peticion: solicitud de insignia
     * - papeleta: papeleta de sitio
     * 
     * @param savedInstanceState
     */
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This variant only serves the peticion and papeleta forms and also carries the DNI and
        // mother's data back to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ley_datos_2);

        TextView tit = (TextView) findViewById(R.id.proteccion_datos);
        TextView ley1 = (TextView) findViewById(R.id.leydatos1);
        TextView ley2 = (TextView) findViewById(R.id.leydatos2);
        TextView ley3 = (TextView) findViewById(R.id.leydatos3);
        
        String font_path = "font/Roboto-Regular.ttf";
        Typeface TF = Typeface.createFromAsset(getAssets(), font_path);
        tit.setTypeface(TF);
        ley1.setTypeface(TF);
        ley2.setTypeface(TF);
        ley3.setTypeface(TF);
        
        // The intent must have extras with a "volver" string, or this line throws a
        // NullPointerException.
        if (getIntent().getExtras().getString("volver").equals("peticion")) {
        	// Fields are static and only overwritten when the key is present, so values from an
        	// earlier visit remain when a key is absent.
        	if (getIntent().getExtras().getString("nombre") != null)
        		pNombre = getIntent().getExtras().getString("nombre");
        	if (getIntent().getExtras().getString("apellidos") != null)
        		pApellidos = getIntent().getExtras().getString("apellidos");
        	if (getIntent().getExtras().getString("correo") != null)
        		pCorreo = getIntent().getExtras().getString("correo");       	
        	if (getIntent().getExtras().getString("lainsignia") != null)
        		pLaInsignia = getIntent().getExtras().getString("lainsignia");
        	if (getIntent().getExtras().getString("nombremadre") != null)
        		pNombreMadre = getIntent().getExtras().getString("nombremadre");
        	if (getIntent().getExtras().getString("apellidosmadre") != null)
        		pApellidosMadre = getIntent().getExtras().getString("apellidosmadre");
        	if (getIntent().getExtras().getString("dni") != null)
        		pDni = getIntent().getExtras().getString("dni");
        	if (getIntent().getExtras().getString("dnimadre") != null)
        		pDniMadre = getIntent().getExtras().getString("dnimadre");
        	pVolver = getIntent().getExtras().getString("volver");
        } else 
        	if (getIntent().getExtras().getString("volver").equals("papeleta")) {
        		if (getIntent().getExtras().getString("nombre") != null)
	        		pNombre = getIntent().getExtras().getString("nombre");
	        	if (getIntent().getExtras().getString("apellidos") != null)
	        		pApellidos = getIntent().getExtras().getString("apellidos");
	        	if (getIntent().getExtras().getString("correo") != null)
	        		pCorreo = getIntent().getExtras().getString("correo"); 
	        	if (getIntent().getExtras().getString("nombremadre") != null)
	        		pNombreMadre = getIntent().getExtras().getString("nombremadre");
	        	if (getIntent().getExtras().getString("apellidosmadre") != null)
	        		pApellidosMadre = getIntent().getExtras().getString("apellidosmadre");
	        	if (getIntent().getExtras().getString("dni") != null)
	        		pDni = getIntent().getExtras().getString("dni");
	        	if (getIntent().getExtras().getString("dnimadre") != null)
	        		pDniMadre = getIntent().getExtras().getString("dnimadre");	        	
	        	pVolver = getIntent().getExtras().getString("volver");
	        }
        
        ImageButton btnAtras = (ImageButton) findViewById(R.id.btn_atras);
        
        // The on-screen back arrow shares the system back behaviour so the data is returned in
        // both cases.
        btnAtras.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				LeyDatos2.this.onBackPressed();				
			}
		});
    }
    
    /**
     * Override del metodo onBackPressed y segun la zona de la que venga volver sobre ella
     * 
     */
    @Override
    public void onBackPressed(){

    	// pVolver must have been set by an earlier onCreate; a null value throws here.
    	if(pVolver.equals("papeleta")) {
			Intent intent = new Intent(this, PapeletaSitio.class);
			intent.putExtra("nombre", pNombre);
			intent.putExtra("apellidos", pApellidos);
			intent.putExtra("correo", pCorreo);
			intent.putExtra("dni", pDni);
        	intent.putExtra("nombremadre", pNombreMadre);
        	intent.putExtra("apellidosmadre", pApellidosMadre);
        	intent.putExtra("dnimadre", pDniMadre);
			startActivity(intent);
		} else {
			// Every value other than "papeleta" returns to SolicitudInsignia, which also receives
			// the requested insignia.
			Intent intent = new Intent(this, SolicitudInsignia.class);
			intent.putExtra("lainsignia", pLaInsignia);
			intent.putExtra("nombre", pNombre);
			intent.putExtra("apellidos", pApellidos);
			intent.putExtra("correo", pCorreo);
			intent.putExtra("dni", pDni);
        	intent.putExtra("nombremadre", pNombreMadre);
        	intent.putExtra("apellidosmadre", pApellidosMadre);
        	intent.putExtra("dnimadre", pDniMadre);
			startActivity(intent);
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
