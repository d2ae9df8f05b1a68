package com.selraren.nature.datasource;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.selraren.nature.beans.MolestiaDTO;
import com.selraren.nature.beans.PlantaDTO;
import com.selraren.nature.beans.TratamientoDTO;
import com.selraren.nature.main.APrincipal;
import com.selraren.nature.main.R;
import com.selraren.nature.querys.MolestiaQuery;
import com.selraren.nature.querys.PlantaQuery;
import com.selraren.nature.querys.TratamientoQuery;
import com.selraren.nature.utilidades.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.holoeverywhere.app.ProgressDialog;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches molestias, plantas and tratamientos as JSON and stores them through the query classes.
 * It opens APrincipal only when all three steps return 1. The progress dialog lives from
 * onPreExecute to onPostExecute.
 */
public class GetDatos extends AsyncTask<String, String, String> {

	/**
	 * <p>
	 * Clase AsyncTask que conecta con WebServices para obtener datos desde una base de
	 * datos remota
	 */

	// Declaracion de ProgressDialog
	private ProgressDialog pdDialog;

	// Declaracion de la clase Activity
	private Activity activity;

	// Declaracion de la clase JSONParser
	private JSONParser jsonParser = new JSONParser();

	// Declaracion de los JSONArrays molestias
	private JSONArray molestias;

	// Declaracion de los JSONArrays planta
	private JSONArray plantas;

	// Declaracion de los JSONArrays tratamiento
	private JSONArray tratamientos;

	// Declaracion de la clase MolestiaQuery que me sirve para realizar
	// los Inser de las Molestias en la BD
	private MolestiaQuery mq;

	// Declaracion de la clase PlantaQuery que me sirve para realizar
	// los Inser de las Plantas en la BD
	private PlantaQuery pq;

	// Declaracion de la clase TratamientoQuery que me sirve para realizar
	// los Inser de las Tratamientos en la BD
	private TratamientoQuery tq;

	// Direccion del servidor de los WebServices: la propiedad nature.servidor (host:puerto) la
	// cambia, por defecto 203.0.113.10
	private static final String SERVIDOR = System.getProperty("nature.servidor", "203.0.113.10");

	// Declaracion de Url Obtener todos los Molestias
	private static final String URL_GET_MOLESTIAS = "http://" + SERVIDOR + "/nature/web_services/listas/get_allmolestias.php";

	// Declaracion de Url Obtener todos los Plantas
	private static final String URL_GET_PLANTAS = "http://" + SERVIDOR + "/nature/web_services/listas/get_allplantas.php";

	// Declaracion de Url Obtener todos los Tratamientos
	private static final String URL_GET_TRATAMIENTOS = "http://" + SERVIDOR + "/nature/web_services/listas/get_alltratamientos.php";

	// Declaracion del field Success que es obtener de la respuesta de los
	// WebServices
	private static final String TAG_SUCCESS = "success";

	// Declaracion del array molestias,Obtener de los WebServices
	private static final String TAG_MOLESTIAS = "molestias";

	// Declaracion del field nombre de la molestia,Obtener de los WebServices
	private static final String TAG_NOMBRE_MOLESTIA = "nombre";

	// Declaracion del field descripcion de la molestia,Obtener de los WebServices
	private static final String TAG_DESCRIPCION_MOLESTIA = "descripcion";

	// Declaracion del field sintoma de la molestia,Obtener de los WebServices
	private static final String TAG_SINTOMA_MOLESTIA = "sintoma";

	// Declaracion del field causa de la molestia,Obtener de los WebServices
	private static final String TAG_CAUSA_MOLESTIA = "causa";

	// Declaracion del field dieta de la molestia,Obtener de los WebServices
	private static final String TAG_DIETA_MOLESTIA = "dieta";

	// Declaracion del array planta,Obtener de los WebServices
	private static final String TAG_PLANTAS = "plantas";

	// Declaracion del field nombre de la planta,Obtener de los WebServices
	private static final String TAG_NOMBRE_PLANTA = "nombre";

	// Declaracion del field descripcion de la planta,Obtener de los WebServices
	private static final String TAG_DESCRIPCION_PLANTA = "descripcion";

	// Declaracion del field propiedad de la planta,Obtener de los WebServices
	private static final String TAG_PROPIEDAD_PLANTA = "propiedad";

	// Declaracion del field beneficio de la planta,Obtener de los WebServices
	private static final String TAG_BENEFICIO_PLANTA = "beneficio";

	// Declaracion del field uso de la planta,Obtener de los WebServices
	private static final String TAG_USO_PLANTA = "uso";

	// Declaracion del field ventaja de la planta,Obtener de los WebServices
	private static final String TAG_VENTAJA_PLANTA = "ventaja";

	// Declaracion del field efecto de la planta,Obtener de los WebServices
	private static final String TAG_EFECTO_PLANTA = "efecto";

	// Declaracion del field contraindicacion de la planta,Obtener de los WebServices
	private static final String TAG_CONTRAINDICACION_PLANTA = "contraindicacion";

	// Declaracion del array tratamiento,Obtener de los WebServices
	private static final String TAG_TRATAMIENTOS = "tratamientos";

	// Declaracion del field nombre del tratamiento,Obtener de los WebServices
	private static final String TAG_NOMBRE_TRATAMIENTO = "nombre";

	// Declaracion del field descripcion del tratamiento,Obtener de los WebServices
	private static final String TAG_DESCRIPCION_TRATAMIENTO = "descripcion";

	// Declaracion del field contenido del tratamiento,Obtener de los WebServices
	private static final String TAG_CONTENIDO_TRATAMIENTO = "contenido";

	/** Constructor de la Clase **/
	public GetDatos(Activity activity) {
		// The three query objects share this activity and are reused by the JSON methods, each of
		// which opens its own.
		this.activity = activity;
		mq = new MolestiaQuery(activity);
		pq = new PlantaQuery(activity);
		tq = new TratamientoQuery(activity);

	}

	/** Metodo para realizar la Conexion con los WebServicces **/
	@Override
	protected String doInBackground(String... args) {
		// Parametros vacios para las peticiones
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// Obtener todas las Molestias JSON desde la URL
		JSONObject jsonObjectMolestias = jsonParser.makeHttpRequest(
				URL_GET_MOLESTIAS, "GET", params);

		// Obtener todas las Plantas JSON desde la URL
		JSONObject jsonObjectPlantas = jsonParser.makeHttpRequest(
				URL_GET_PLANTAS, "GET", params);

		// Obtener todas las Tratamientos JSON desde la URL
		JSONObject jsonObjectTratamientos = jsonParser.makeHttpRequest(
				URL_GET_TRATAMIENTOS, "GET", params);

		// Check your log cat for JSON response
		Log.i("Todos las Molestias : ", jsonObjectMolestias.toString());

		// Check your log cat for JSON response
		Log.i("Todos las Plantas : ", jsonObjectPlantas.toString());

		// Check your log cat for JSON response
		Log.i("Todos los Tratamientos : ", jsonObjectTratamientos.toString());

		// Any exception lands in the catch below and skips starting APrincipal. This covers a
		// missing success field, a missing array, or a missing item key.
		try {

			// Obtenemos el field succes del JSONObject jsonObjectMolestias
			int successMolestias = jsonObjectMolestias.getInt(TAG_SUCCESS);

			// Obtenemos el field succes del JSONObject jsonObjectPlantas
			int successPlantas = jsonObjectPlantas.getInt(TAG_SUCCESS);

			// Obtenemos el field succes del JSONPbject
			// jsonObjectTratamientos
			int succesTratamientos = jsonObjectTratamientos.getInt(TAG_SUCCESS);

			// && short-circuits, so plantas are read only when molestias returned 1, and
			// tratamientos only when both earlier steps did. Reordering these calls changes which
			// tables get filled when one step returns 0.
			if (JSONmolestias(successMolestias, jsonObjectMolestias) == 1
					&& JSONplantas(successPlantas, jsonObjectPlantas) == 1
					&& JSONTratamientos(succesTratamientos,
							jsonObjectTratamientos) == 1) {

				// Cargar la nueva activity
				activity.startActivity(new Intent(activity, APrincipal.class));
			}

		} catch (Exception e) {
			// Only printed; null is still returned and onPostExecute still dismisses the dialog.
			e.printStackTrace();
		} finally {
			// Each step opens its database; here all three are closed, whether a step filled
			// its table, found it already filled or stopped on a missing key.
			mq.close();
			pq.close();
			tq.close();
		}
		// onPostExecute ignores the result, so null is always returned.
		return null;
	}

	/*** Despues de completar el hilo termina el ProgresDialog **/
	@Override
	protected void onPostExecute(String result) {
		// Quitar la barra de progreso desde el hilo una vez que obtiene todos
		// los datos de los WebServices
		pdDialog.dismiss();
	}

	/**
	 * Runs on the UI thread before doInBackground. The dialog must be created here because
	 * onPostExecute dismisses it without a check.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pdDialog = new ProgressDialog(activity);
		pdDialog.setMessage(activity.getString(R.string.mensaje_dialogo_inicio));
		pdDialog.setIndeterminate(false);
		// Not cancelable, so the dialog cannot be closed by the user while the tables are being
		// filled.
		pdDialog.setCancelable(false);
		pdDialog.show();
	}

	/**
	 * *
	 * 
	 * @param success
	 *            , Este tipo de datos me permite recibir un valor 1 o 0
	 *            dependiendo de la respuesta de los WebServices
	 * 
	 * @param jsonObjectMolestias
	 *            , recibe un objeto JsonObject
	 * @return regresa el valor de l variable commit
	 * @throws JSONException
	 */
	private int JSONmolestias(int success, JSONObject jsonObjectMolestias)
			throws JSONException {
		// Stays 0 unless verificarDatosMolestia() returns 0 and success is 1. In every other case
		// nothing is read or written.
		int commit = 0;
		// Abre la base de datos
		mq.open();
		// Verifico si existen datos en la base de datos, y si obtuve el valor 1
		// de la respuesta JSONObject de los WebServices obtenemos los datos
		if (mq.verificarDatosMolestia() == 0 && success == 1) {
			// Procedemos a leer los Datos JSON de los WebServices
			// Principalmente seran los JSONArrays molestias
			molestias = jsonObjectMolestias.getJSONArray(TAG_MOLESTIAS);
			// Recorremos el JSONArrays molestias con un FOR
			for (int i = 0; i < molestias.length(); i++) {
				// getJSONObject and getString throw JSONException on a missing item or key, which
				// ends the loop. Items before it were already passed to addMolestias. Position i
				// becomes favoritos id i + 1, so the first item gets 1 and the third gets 3.
				JSONObject m = molestias.getJSONObject(i);

				// Codigo is not read from the JSON, so it stays null on this DTO.
				MolestiaDTO molestiaDTO = new MolestiaDTO();

				molestiaDTO.setNombreMolestia(m.getString(TAG_NOMBRE_MOLESTIA));
				molestiaDTO.setDescripcionMolestia(m
						.getString(TAG_DESCRIPCION_MOLESTIA));
				molestiaDTO.setSintomaMolestia(m
						.getString(TAG_SINTOMA_MOLESTIA));
				molestiaDTO.setCausaMolestia(m.getString(TAG_CAUSA_MOLESTIA));
				molestiaDTO.setDietaMolestia(m.getString(TAG_DIETA_MOLESTIA));

				// Despues de leer por iteraciones y obtener cada dato JSON lo
				// guardamos en la BD con el metodo addMolestias de la Clase
				// MolestiaQuery
				mq.addMolestias(molestiaDTO);

				// Cada vez que se obtenga una Molestia.En este caso se
				// setean las molestias Favoritos,debido a que a esta tabla
				// se van agregar nuestros Favoritos.
				mq.setFavoritosMolestia(i + 1, molestiaDTO.getNombreMolestia());
			}
			mq.close();
			// An empty array still gives 1: the loop inserts nothing but the step counts as done.
			commit = 1;
		}
		return commit;
	}

	/**
	 * *
	 * 
	 * @param success
	 *            , Este tipo de datos me permite recibir un valor 1 o 0
	 *            dependiendo de la respuesta de los WebServices
	 * 
	 * @param jsonObjectPlantas
	 *            , recibe un objeto JsonObject
	 * @return regresa el valor de l variable commit
	 * @throws JSONException
	 */
	private int JSONplantas(int success, JSONObject jsonObjectPlantas)
			throws JSONException {
		// Stays 0 unless verificarDatosPlantas() returns 0 and success is 1.
		int commit = 0;
		// Abre la base de datos
		pq.open();
		// Verifico si existen datos en la base de datos, y si obtuve el valor 1
		// de la respuesta JSONObject de los WebServices obtenemos los datos
		if (pq.verificarDatosPlantas() == 0 && success == 1) {
			// Procedemos a leer los Datos JSON de los WebServices
			// Principalmente seran los JSONArrays plantas
			plantas = jsonObjectPlantas.getJSONArray(TAG_PLANTAS);
			// Recorremos el JSONArrays plantas con un FOR
			for (int i = 0; i < plantas.length(); i++) {
				// A missing key throws JSONException and ends the loop. Favoritos ids follow
				// position plus one, as for molestias.
				JSONObject m = plantas.getJSONObject(i);

				// Codigo is not read from the JSON and stays null.
				PlantaDTO plantaDTO = new PlantaDTO();

				plantaDTO.setNombrePlanta(m.getString(TAG_NOMBRE_PLANTA));
				plantaDTO.setDescripcionPlanta(m
						.getString(TAG_DESCRIPCION_PLANTA));
				plantaDTO.setPropiedadPlanta(m
						.getString(TAG_PROPIEDAD_PLANTA));
				plantaDTO.setBeneficioPlanta(m
						.getString(TAG_BENEFICIO_PLANTA));
				plantaDTO.setUsoPlanta(m.getString(TAG_USO_PLANTA));
				plantaDTO.setVentajaPlanta(m
						.getString(TAG_VENTAJA_PLANTA));
				plantaDTO.setEfectoPlanta(m.getString(TAG_EFECTO_PLANTA));
				plantaDTO.setContraindicacionPlanta(m
						.getString(TAG_CONTRAINDICACION_PLANTA));

				// Despues de leer por iteraciones y obtener cada dato JSON lo
				// guardamos en la BD con el metodo addPlantas de la Clase
				// PlantaQuery
				pq.addPlantas(plantaDTO);

				// Cada vez que se obtenga una Planta.En este caso se
				// setean las Planta Favoritos,debido a que a esta tabla
				// se van agregar nuestros Favoritos.
				pq.setFavoritosPlanta(i + 1, plantaDTO.getNombrePlanta());
			}
			pq.close();
			// An empty plantas array still yields 1.
			commit = 1;
		}
		return commit;
	}

	/**
	 * *
	 * 
	 * @param success
	 *            , Este tipo de datos me permite recibir un valor 1 o 0
	 *            dependiendo de la respuesta de los WebServices
	 * 
	 * @param jsonObjectTratamientos
	 *            , recibe un objeto JsonObject
	 * @return regresa el valor de l variable commit
	 * @throws JSONException
	 */
	private int JSONTratamientos(int success, JSONObject jsonObjectTratamientos)
			throws JSONException {
		// Stays 0 unless verificarDatosTratamiento() returns 0 and success is 1.
		int commit = 0;
		// Abre la base de datos
		tq.open();
		// Verifico si existen datos en la base de datos, y si obtuve el valor 1
		// de la respuesta JSONObject de los WebServices obtenemos los datos
		if (tq.verificarDatosTratamiento() == 0 && success == 1) {
			// Procedemos a leer los Datos JSON de los WebServices
			// Principalmente seran los JSONArrays tratamientos
			tratamientos = jsonObjectTratamientos
					.getJSONArray(TAG_TRATAMIENTOS);
			// Recorremos el JSONArrays tratamientos con un FOR
			for (int i = 0; i < tratamientos.length(); i++) {
				// A missing nombre, descripcion or contenido throws JSONException and ends the
				// loop. Unlike the other two steps, no favoritos row is set here.
				JSONObject m = tratamientos.getJSONObject(i);

				TratamientoDTO tratamientoDTO = new TratamientoDTO();

				tratamientoDTO.setNombreTratamiento(m
						.getString(TAG_NOMBRE_TRATAMIENTO));
				tratamientoDTO.setDescripcionTratamiento(m
						.getString(TAG_DESCRIPCION_TRATAMIENTO));
				tratamientoDTO.setContenidoTratamiento(m
						.getString(TAG_CONTENIDO_TRATAMIENTO));

				// Despues de leer por iteraciones y obtener cada dato JSON lo
				// guardamos en la BD con el metodo addTratamientos de la Clase
				tq.addTratamientos(tratamientoDTO);
			}
			tq.close();
			// An empty tratamientos array still yields 1, which lets APrincipal start.
			commit = 1;
		}
		return commit;
	}
}
