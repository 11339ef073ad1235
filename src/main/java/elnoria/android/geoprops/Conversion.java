/*
 * Converts a value between length units by passing through metres, raising the length factor to
 * the power of the value's dimension (1 for lengths, 2 for areas and so on); PoundsToKilograms is
 * a separate fixed mass factor.
 */
package elnoria.android.geoprops;

class Conversion {

	public static double convert(double value, int power_of_value, Units from_units, Units to_units) {
		double factor = getConversionFactor(from_units, to_units);
		// Worked through getConversionFactor, IN to MM gives 0.0254 / 0.001 = 25.4, so with power
		// 2 a value of 1 becomes 645.16.
		return value * Math.pow(factor, power_of_value);
	}

	public static double PoundsToKilograms(double pounds) {
		return 0.453592 * pounds;
	}

	/**
	 * Gets each unit's length in metres and divides from by to; k is from_units in metres, and the
	 * second switch divides it by to_units in metres, so equal units give exactly k / k = 1.
	 */
	public static double getConversionFactor(Units from_units, Units to_units) {
		double k = 1, factor = 1;
		
		// convert to meters
		switch (from_units) {
			case M:		k = 1; break;
			case CM:	k = 0.01; break;
			case MM:	k = 0.001; break;
			case IN:	k = 0.0254; break;	// inch
			case FT:	k = 0.3048; break;	// feet 
		}
		
		// convert from meters
		switch (to_units) {
			case M:		factor = k / 1; break;
			case CM:	factor = k / 0.01; break;
			case MM:	factor = k / 0.001; break;
			case IN:	factor = k / 0.0254; break;	// inch 
			case FT:	factor = k / 0.3048; break;	// feet
		}
		
		return factor;
	}
}
