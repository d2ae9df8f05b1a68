/*
 * Mutable holder of six string fields with no validation, equality or copying: each setter stores
 * the reference it is given and each getter returns it unchanged. GetDatos builds one per JSON
 * entry through the no-argument constructor and setters, leaving codigoMolestia null, then passes
 * it to MolestiaQuery.addMolestias.
 */
package com.selraren.nature.beans;

public class MolestiaDTO {

	private String codigoMolestia;
	private String nombreMolestia;
	private String descripcionMolestia;
	private String sintomaMolestia;
	private String causaMolestia;
	private String dietaMolestia;

	/**
	 * Every field stays null until its setter is called.
	 */
	public MolestiaDTO() {
		super();
	}

	/**
	 * Only the code and name are set; the other four fields stay null, so readers of a bean built
	 * this way must handle null.
	 */
	public MolestiaDTO(String codigoMolestia, String nombreMolestia) {
		super();
		this.codigoMolestia = codigoMolestia;
		this.nombreMolestia = nombreMolestia;
	}

	/**
	 * Arguments follow field order; since all six are String, swapping two compiles without error
	 * and stores values in the wrong fields.
	 */
	public MolestiaDTO(String codigoMolestia, String nombreMolestia,
			String descripcionMolestia, String sintomaMolestia,
			String causaMolestia, String dietaMolestia) {
		this.codigoMolestia = codigoMolestia;
		this.nombreMolestia = nombreMolestia;
		this.descripcionMolestia = descripcionMolestia;
		this.sintomaMolestia = sintomaMolestia;
		this.causaMolestia = causaMolestia;
		this.dietaMolestia = dietaMolestia;
	}

	public String getCodigoMolestia() {
		return codigoMolestia;
	}

	public void setCodigoMolestia(String codigoMolestia) {
		this.codigoMolestia = codigoMolestia;
	}

	public String getNombreMolestia() {
		return nombreMolestia;
	}

	public void setNombreMolestia(String nombreMolestia) {
		this.nombreMolestia = nombreMolestia;
	}

	public String getDescripcionMolestia() {
		return descripcionMolestia;
	}

	public void setDescripcionMolestia(String descripcionMolestia) {
		this.descripcionMolestia = descripcionMolestia;
	}

	public String getSintomaMolestia() {
		return sintomaMolestia;
	}

	public void setSintomaMolestia(String sintomaMolestia) {
		this.sintomaMolestia = sintomaMolestia;
	}

	public String getCausaMolestia() {
		return causaMolestia;
	}

	public void setCausaMolestia(String causaMolestia) {
		this.causaMolestia = causaMolestia;
	}

	public String getDietaMolestia() {
		return dietaMolestia;
	}

	public void setDietaMolestia(String dietaMolestia) {
		this.dietaMolestia = dietaMolestia;
	}

}
