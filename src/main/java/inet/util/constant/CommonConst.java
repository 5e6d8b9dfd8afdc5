package inet.util.constant;

/**
 * Holds the status enums whose names are the values written to the database.
 */
public class CommonConst {

	public enum CongViecTrangThaiXuLy {
		OPEN
	}

	public enum TrangThaiSuDung {
		SU_DUNG
	}

	// the value stored in the database for a constant
	public static String layGiaTri(Enum<?> constant) {
		return constant.name();
	}
}
