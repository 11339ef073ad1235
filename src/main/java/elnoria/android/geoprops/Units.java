/*
 * Lists the input units, each paired with a display name in the parallel units array, whose order
 * matches ids 0 to 6. getUnits and getUnitsId convert between an id and a constant, and
 * getUnitsString returns a name by id or by constant.
 */
package elnoria.android.geoprops;

public enum Units {

	MM(0), CM(1), M(2), IN(3), FT(4), KPCM(5), PPCF(6);

	/**
	 * The index order must match the ids used in getUnits and getUnitsId.
	 */
	private static String[] units = {"Millimeters", "Centimeters", "Meters", "Inch", "Feet", "Kilograms per Cubic Meter", "Pounds per Cubic Feet" };

	/**
	 * The id argument is ignored; the mapping lives only in the switches below, so adding a
	 * constant means updating the array and all three switches.
	 */
	Units(int i) {

	}

	public static String getUnitsString(int i) {
		return units[i];
	}

	public static String[] getUnitsStringArray() {
		// Returns the field itself, so a caller that changes the array also changes what
		// getUnitsString(int) returns.
		return units;
	}

	public static String getUnitsString(Units i) {
		String unit = "";

		switch (i) {
		case MM:
			unit = "Millimeters";
			break;
		case CM:
			unit = "Centimeters";
			break;
		case M:
			unit = "Meters";
			break;
		case IN:
			unit = "Inch";
			break;
		case FT:
			unit = "Feet";
			break;
		case KPCM:
			unit = "Kilograms per Cubic Meter";
			break;
		case PPCF:
			unit = "Pounds per Cubic Feet";
			break;
		}
		return unit;
	}
	
	/**
	 * Any id outside 0 to 6 returns null.
	 */
	public static Units getUnits(int i) {
		Units unit = null;

		switch (i) {
		case 0:
			unit = Units.MM;
			break;
		case 1:
			unit = Units.CM;
			break;
		case 2:
			unit = Units.M;
			break;
		case 3:
			unit = Units.IN;
			break;
		case 4:
			unit = Units.FT;
			break;
		case 5:
			unit = Units.KPCM;
			break;
		case 6:
			unit = Units.PPCF;
			break;
		}
		return unit;
	}

	public static int getUnitsId(Units i) {
		// Falls back to 0 (MM) only if no case matches.
		int id = 0;

		switch (i) {
		case MM:
			id = 0;
			break;
		case CM:
			id = 1;
			break;
		case M:
			id= 2;
			break;
		case IN:
			id = 3;
			break;
		case FT:
			id = 4;
			break;
		case KPCM:
			id = 5;
			break;
		case PPCF:
			id = 6;
			break;
		}
		return id;
	}
}
