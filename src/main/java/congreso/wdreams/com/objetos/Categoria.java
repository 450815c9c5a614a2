/*
 * Serializable value holding a category's name, an integer order and a color, whose getter adds a
 * missing leading '#' to the color.
 */
package congreso.wdreams.com.objetos;

import java.io.Serializable;

public class Categoria implements Serializable {
	private static final long serialVersionUID = -4235946820846568249L;
	private String nombre;
	private int orden;
	private String color;
	
	public Categoria(String nombre, int orden, String color) {
		this.nombre = nombre;
		this.orden = orden;
		this.color = color;
	}
	
	public String getNombre() {
		return nombre;
	}
	
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	
	public int getOrden() {
		return orden;
	}
	
	public void setOrden(int orden) {
		this.orden = orden;
	}
	
	/**
	 * Returns "" when no color is set. Otherwise it adds '#' if absent and stores the result back,
	 * so "ff0000" becomes "#ff0000" on this call and every later one.
	 */
	public String getColor() {
		String res = "";
		if (color != null) {
			if (color.charAt(0) != '#')
				color = "#" + color;
			res = color;
		}
		return res;
	}
	
	public void setColor(String color) {
		this.color = color;
	}
	
}
