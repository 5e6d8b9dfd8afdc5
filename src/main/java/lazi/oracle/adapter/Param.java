package lazi.oracle.adapter;

// a stored procedure's argument: typeData is "long", "int" or "string"
public class Param {

	private String typeData;
	/**
	 * Parsed by typeData. Any other typeData binds as a string, and a null value binds SQL NULL.
	 */
	private String value;

	public String getTypeData() {
		return typeData;
	}

	public void setTypeData(String typeData) {
		this.typeData = typeData;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
