/*
 * Mutable holder of nine string fields with no validation, equality or copying; setters store and
 * getters return references as given. GetDatos creates one per entry of the plantas JSON array
 * through the no-argument constructor and eight setters, leaving codigoPlanta null. It hands the
 * bean to PlantaQuery.addPlantas and then registers its name through setFavoritosPlanta with the
 * one-based loop index.
 */
package com.selraren.nature.beans;

public class PlantaDTO {

	private String codigoPlanta;
	private String nombrePlanta;
	private String descripcionPlanta;
	private String propiedadPlanta;
	private String beneficioPlanta;
	private String usoPlanta;
	private String ventajaPlanta;
	private String efectoPlanta;
	private String contraindicacionPlanta;

	/**
	 * All nine fields start null; GetDatos uses this constructor and never sets the code.
	 */
	public PlantaDTO() {
		super();
	}

	/**
	 * Arguments follow field declaration order; because all nine are String, a misordered call
	 * compiles and stores values in the wrong fields.
	 */
	public PlantaDTO(String codigoPlanta, String nombrePlanta,
			String descripcionPlanta, String propiedadPlanta,
			String beneficioPlanta, String usoPlanta, String ventajaPlanta,
			String efectoPlanta, String contraindicacionPlanta) {
		this.codigoPlanta = codigoPlanta;
		this.nombrePlanta = nombrePlanta;
		this.descripcionPlanta = descripcionPlanta;
		this.propiedadPlanta = propiedadPlanta;
		this.beneficioPlanta = beneficioPlanta;
		this.usoPlanta = usoPlanta;
		this.ventajaPlanta = ventajaPlanta;
		this.efectoPlanta = efectoPlanta;
		this.contraindicacionPlanta = contraindicacionPlanta;
	}

	/**
	 * Only code and name are set, leaving the seven other fields null for any reader of this bean.
	 */
	public PlantaDTO(String codigoPlanta, String nombrePlanta) {
		super();
		this.codigoPlanta = codigoPlanta;
		this.nombrePlanta = nombrePlanta;
	}

	public String getCodigoPlanta() {
		return codigoPlanta;
	}

	public void setCodigoPlanta(String codigoPlanta) {
		this.codigoPlanta = codigoPlanta;
	}

	public String getNombrePlanta() {
		return nombrePlanta;
	}

	public void setNombrePlanta(String nombrePlanta) {
		this.nombrePlanta = nombrePlanta;
	}

	public String getDescripcionPlanta() {
		return descripcionPlanta;
	}

	public void setDescripcionPlanta(String descripcionPlanta) {
		this.descripcionPlanta = descripcionPlanta;
	}

	public String getPropiedadPlanta() {
		return propiedadPlanta;
	}

	public void setPropiedadPlanta(String propiedadPlanta) {
		this.propiedadPlanta = propiedadPlanta;
	}

	public String getBeneficioPlanta() {
		return beneficioPlanta;
	}

	public void setBeneficioPlanta(String beneficioPlanta) {
		this.beneficioPlanta = beneficioPlanta;
	}

	public String getUsoPlanta() {
		return usoPlanta;
	}

	public void setUsoPlanta(String usoPlanta) {
		this.usoPlanta = usoPlanta;
	}

	public String getVentajaPlanta() {
		return ventajaPlanta;
	}

	public void setVentajaPlanta(String ventajaPlanta) {
		this.ventajaPlanta = ventajaPlanta;
	}

	public String getEfectoPlanta() {
		return efectoPlanta;
	}

	public void setEfectoPlanta(String efectoPlanta) {
		this.efectoPlanta = efectoPlanta;
	}

	public String getContraindicacionPlanta() {
		return contraindicacionPlanta;
	}

	public void setContraindicacionPlanta(String contraindicacionPlanta) {
		this.contraindicacionPlanta = contraindicacionPlanta;
	}

}
