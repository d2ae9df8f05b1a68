/*
 * Carries one tratamiento as four strings, set either by the four-argument constructor or by the
 * setters. The no-argument constructor leaves every field null. Nothing is validated, so any field
 * may be null or empty.
 */
package com.selraren.nature.beans;

/**
 * Plain holder for one tratamiento row. contenido holds the name of the molestia it treats.
 */
public class TratamientoDTO {

	private String codigoTratamiento;
	private String nombreTratamiento;
	private String descripcionTratamiento;
	private String contenidoTratamiento;

	public TratamientoDTO() {
		super();
	}

	/**
	 * Arguments are assigned by position (codigo, nombre, descripcion, contenido); swapping two of
	 * them still compiles, because all four are plain Strings.
	 */
	public TratamientoDTO(String codigoTratamiento, String nombreTratamiento,
			String descripcionTratamiento, String contenidoTratamiento) {
		this.codigoTratamiento = codigoTratamiento;
		this.nombreTratamiento = nombreTratamiento;
		this.descripcionTratamiento = descripcionTratamiento;
		this.contenidoTratamiento = contenidoTratamiento;
	}

	public String getNombreTratamiento() {
		return nombreTratamiento;
	}

	public void setNombreTratamiento(String nombreTratamiento) {
		this.nombreTratamiento = nombreTratamiento;
	}

	public String getDescripcionTratamiento() {
		return descripcionTratamiento;
	}

	public void setDescripcionTratamiento(String descripcionTratamiento) {
		this.descripcionTratamiento = descripcionTratamiento;
	}

	public String getContenidoTratamiento() {
		return contenidoTratamiento;
	}

	public void setContenidoTratamiento(String contenidoTratamiento) {
		this.contenidoTratamiento = contenidoTratamiento;
	}

}
