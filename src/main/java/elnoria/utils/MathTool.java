package elnoria.utils;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class MathTool extends elnoria.utils.Geometry {
    

    /**
     * Right-handed rotation about x by alpha degrees, returning a new array: rotateX({0,1,0}, 90)
     * gives about {0,0,1}.
     */
    public static double[] rotateX( double[] r,  double alpha){
         double[] rr = new double[3];
        rr[0]=r[0];
        rr[1]= r[1] * Math.cos(Math.toRadians(alpha)) - r[2] * Math.sin(Math.toRadians(alpha));
        rr[2]= r[1] * Math.sin(Math.toRadians(alpha)) + r[2] * Math.cos(Math.toRadians(alpha));
        return rr;
    }

    /**
     * Right-handed rotation about y by alpha degrees: rotateY({1,0,0}, 90) gives about {0,0,-1},
     * because the z term subtracts x*sin.
     */
    public static double[] rotateY(  double[] r,  double alpha){
         double[] rr = new double[3];
        rr[0]= r[0] * Math.cos(Math.toRadians(alpha)) + r[2] * Math.sin(Math.toRadians(alpha));
        rr[1]=r[1];
        rr[2]= r[2] * Math.cos(Math.toRadians(alpha)) - r[0] * Math.sin(Math.toRadians(alpha));
        return rr;
    }

    /**
     * Rotation about z by alpha degrees, counter-clockwise in the x-y plane with y up:
     * rotateZ({1,0,0}, 90) gives about {0,1,0}. rotate and moveVertices use it for 2D turns, and z
     * passes through unchanged.
     */
    public static double[] rotateZ( double[] r,  double alpha) {
         double[] rr = new double[3];
        rr[0] = r[0] * Math.cos(Math.toRadians(alpha)) - r[1] * Math.sin(Math.toRadians(alpha));
        rr[1] =r[0] * Math.sin(Math.toRadians(alpha)) + r[1] * Math.cos(Math.toRadians(alpha));
        rr[2] =r[2];
        return rr;
    }

    /**
     * Applies the turns in the fixed order x, then y, then z. The y angle is negated, so a
     * positive y here turns x toward +z, the opposite of rotateY. Rotations do not commute, so
     * changing this order changes the result.
     */
    public static double[] rotatePoint( double[] r,  double x,  double y,  double z) {
         double[] rx = rotateX(r, x);
         double[] ry = rotateY(rx, -y);
         double[] rz = rotateZ(ry, z);
        return rz;
    }

    /**
     * Splits an interleaved {x0,y0,x1,y1,...} array into x and y arrays; the loop stops at
     * length-1, so a trailing unpaired value is ignored. The other interleaved wrappers split the
     * same way.
     */
    public static float getPolygonIyy(float[] coords){
        float[] x = new float[coords.length/2];
        float[] y = new float[coords.length/2];
        int i = 0;
        for (int k = 0; k < coords.length-1; k+=2) {
              x[i] = coords[k];
              y[i] = coords[k+1];
            i++;
        }
        return getPolygonIyy(x,y);
    }
    public static double getPolygonIyy(double[] coords){
        double[] x = new double[coords.length/2];
        double[] y = new double[coords.length/2];
        int i = 0;
        for (int k = 0; k < coords.length-1; k+=2) {
              x[i] = coords[k];
              y[i] = coords[k+1];
            i++;
        }
        return getPolygonIyy(x,y);
    }
    /**
     * Sums, edge by edge, the exact integral of x*x*y in dx (Green's theorem), giving the second
     * moment about the origin's y axis. The sign follows the winding: clockwise outlines give a
     * positive value, counter-clockwise a negative one. Unit square (0,0),(0,1),(1,1),(1,0): only
     * the top edge contributes, (1-0)*(1*1*(1+3))/12 = 1/3.
     */
    public static double getPolygonIyy( double[] x,  double[] y){
        if (x.length!=y.length){
            throw new IllegalArgumentException("y has not the same length than x");
        }
        int n = x.length;
        double sy = 0;
        // The first point is kept in x0,y0 for the closing edge; every later point forms an edge
        // with the one before it, held in xi,yi.
        boolean first = true;
        double x0=0;
        double xi=0;
        double y0=0;
        double yi=0;
        for (int i = 0; i < n; i++) {
            if (first){
                first =false;
                x0=(x[i]);
                y0=(y[i]);
                xi=x0;
                yi=y0;
            } else {
                double xi_1 = x[i];
                double yi_1 = y[i];
                sy +=(xi_1-xi)*(xi_1*xi_1*(yi+yi_1*3)+
                        2*xi*xi_1*(yi+yi_1)+
                        xi*xi*(yi*3+yi_1))/12;
                xi=xi_1;
                yi=yi_1;
            }
        }
        // Closing edge from the last point back to the first. When the outline already repeats its
        // first point, x0-xi is 0 and this adds nothing, so open and closed arrays give the same
        // value. Empty or single-point input returns 0.
        sy +=(x0-xi)*(x0*x0*(y0*3+yi)+
                2*xi*x0*(yi+y0)+
                xi*xi*(yi*3+y0))/12;
        return sy;
    }
    /**
     * Same sums as the double version, accumulated in float, so large coordinates lose precision
     * sooner.
     */
    public static float getPolygonIyy( float[] x,  float[] y){
        if (x.length!=y.length){
            throw new IllegalArgumentException("y has not the same length than x");
        }
        int n = x.length;
        float sy = 0;
        boolean first = true;
        float x0=0;
        float xi=0;
        float y0=0;
        float yi=0;
        for (int i = 0; i < n; i++) {
            if (first){
                 first =false;
                x0=x[i];
                y0=y[i];
                xi=x0;
                yi=y0;
            } else {
                 float xi_1 = x[i];
                 float yi_1 = y[i];
                sy +=(xi_1-xi)*(xi_1*xi_1*(yi+yi_1*3)+
                        2*xi*xi_1*(yi+yi_1)+
                        xi*xi*(yi*3+yi_1))/12;
                xi=xi_1;
                yi=yi_1;
            }
        }
        sy +=(x0-xi)*(x0*x0*(y0*3+yi)+
                2*xi*x0*(yi+y0)+
                xi*xi*(yi*3+y0))/12;
        return sy;
    }

    public static double getPolygonIxx( double[] coords){
         double[] x = new double[coords.length/2];
         double[] y = new double[coords.length/2];
        int i = 0;
        for (int k = 0; k < coords.length-1; k+=2) {
              x[i] = coords[k];
              y[i] = coords[k+1];
            i++;
        }
        return getPolygonIxx(x,y);
    }
    public static float getPolygonIxx( float[] coords){
         float[] x = new float[coords.length/2];
         float[] y = new float[coords.length/2];
        int i = 0;
        for (int k = 0; k < coords.length-1; k+=2) {
              x[i] = coords[k];
              y[i] = coords[k+1];
            i++;
        }
        return getPolygonIxx(x,y);
    }
    /**
     * Mirror of getPolygonIyy with x and y swapped; the edge factor is yi-yi_1, not the y step, so
     * the moment about the origin's x axis keeps the same sign rule (positive when clockwise).
     * Unit square (0,0),(0,1),(1,1),(1,0): only the right edge contributes, (1-0)*(1*1*(1*3+1))/12
     * = 1/3.
     */
    public static double getPolygonIxx( double[] x,  double[] y){
        if (x.length!=y.length){
            throw new IllegalArgumentException("y has not the same length than x");
        }
        int n = x.length;
        double sx = 0;
        boolean first = true;
        double x0=0;
        double xi=0;
        double y0=0;
        double yi=0;
        for (int i = 0; i < n; i++) {
            if (first){
                first =false;
                x0=(x[i]);
                y0=(y[i]);
                xi=x0;
                yi=y0;
            } else {
                double xi_1 = x[i];
                double yi_1 = y[i];
                sx +=(yi-yi_1)*(yi_1*yi_1*(xi+xi_1*3)+
                        2*yi*yi_1*(xi+xi_1)+
                        yi*yi*(xi*3+xi_1))/12;
                xi=xi_1;
                yi=yi_1;
            }
        }
        // Closing edge from last to first; it adds 0 when the first point is repeated at the end,
        // since yi then equals y0.
        sx +=(yi-y0)*(y0*y0*(x0*3+xi)+
                2*yi*y0*(xi+x0)+
                yi*yi*(xi*3+x0))/12;
        return sx;
    }

    /**
     * Float twin of the double getPolygonIxx, with the same edge sums.
     */
    public static float getPolygonIxx( float[] x,  float[] y){
        if (x.length!=y.length){
            throw new IllegalArgumentException("y has not the same length than x");
        }
        int n = x.length;
        float sx = 0;
        boolean first = true;
        float x0=0;
        float xi=0;
        float y0=0;
        float yi=0;
        for (int i = 0; i < n; i++) {
            if (first){
                first =false;
                x0=x[i];
                y0=y[i];
                xi=x0;
                yi=y0;
            } else {
                 float xi_1 = x[i];
                 float yi_1 = y[i];
                sx +=(yi-yi_1)*(yi_1*yi_1*(xi+xi_1*3)+
                        2*yi*yi_1*(xi+xi_1)+
                        yi*yi*(xi*3+xi_1))/12;
                xi=xi_1;
                yi=yi_1;
            }
        }
        sx +=(yi-y0)*(y0*y0*(x0*3+xi)+
                2*yi*y0*(xi+x0)+
                yi*yi*(xi*3+x0))/12;
        return sx;
    }
    public static float getPolygonIxy( float[] coords){
        float[] x = new float[coords.length/2];
        float[] y = new float[coords.length/2];
        int i = 0;
        for (int k = 0; k < coords.length-1; k+=2) {
              x[i] = coords[k];
              y[i] = coords[k+1];
            i++;
        }
        return getPolygonIxy(x,y);
    }
    public static double getPolygonIxy( double[] coords){
        double[] x = new double[coords.length/2];
        double[] y = new double[coords.length/2];
        int i = 0;
        for (int k = 0; k < coords.length-1; k+=2) {
              x[i] = coords[k];
              y[i] = coords[k+1];
            i++;
        }
        return getPolygonIxy(x,y);
    }

    /**
     * Float twin of the double getPolygonIxy below.
     */
    public static float getPolygonIxy( float[] x,  float[] y){
        if (x.length!=y.length){
            throw new IllegalArgumentException("y has not the same length than x");
        }
        int n = x.length;
        float sxy = 0;
        boolean first = true;
        float x0=0;
        float xi=0;
        float y0=0;
        float yi=0;
        for (int i = 0; i < n; i++) {
            if (first){
                first =false;
                x0=x[i];
                y0=y[i];
                xi=x0;
                yi=y0;
            } else {
                 float xi_1 = x[i];
                 float yi_1 = y[i];
                sxy +=(xi_1-xi)*(yi_1*yi_1*(xi+xi_1*3)+
                        2*yi*yi_1*(xi+xi_1)+
                        yi*yi*(3*xi+xi_1))/24;
                xi=xi_1;
                yi=yi_1;
            }
        }
        sxy +=(x0-xi)*(y0*y0*(x0*3+xi)+
                2*yi*y0*(xi+x0)+
                yi*yi*(3*xi+x0))/24;
        return sxy;
    }


    /**
     * Product of inertia about the origin: half the edge integral of x*y*y in dx, hence 24 instead
     * of 12, with the same winding sign as Ixx and Iyy. Unit square (0,0),(0,1),(1,1),(1,0): the
     * top edge gives (1-0)*(1*1*(0+3)+2*1*1*(0+1)+1*1*(0+1))/24 = 6/24 = 1/4; the closing edge
     * lies on y 0 and adds 0.
     */
    public static double getPolygonIxy( double[] x,  double[] y){
        if (x.length!=y.length){
            throw new IllegalArgumentException("y has not the same length than x");
        }
        int n = x.length;
        double sxy = 0;
        boolean first = true;
        double x0=0;
        double xi=0;
        double y0=0;
        double yi=0;
        for (int i = 0; i < n; i++) {
            if (first){
                first =false;
                x0=(x[i]);
                y0=(y[i]);
                xi=x0;
                yi=y0;
            } else {
                double xi_1 = x[i];
                double yi_1 = y[i];
                sxy +=(xi_1-xi)*(yi_1*yi_1*(xi+xi_1*3)+
                        2*yi*yi_1*(xi+xi_1)+
                        yi*yi*(3*xi+xi_1))/24;
                xi=xi_1;
                yi=yi_1;
            }
        }
        sxy +=(x0-xi)*(y0*y0*(x0*3+xi)+
                2*yi*y0*(xi+x0)+
                yi*yi*(3*xi+x0))/24;
        return sxy;
    }


    /**
     * Float twin; Math.pow works in double and is cast back to float.
     */
    public static float getPolygonIuu(float[] coords){
         float Ixx = getPolygonIxx(coords);
         float A= getPolygonArea(coords);
         float dy = getPolygonCentroid(coords)[1];
        return Ixx -(-A *(float)Math.pow(dy,2));
    }
    /**
     * Moves Ixx from the origin's x axis to the horizontal axis through the centroid: Ixx -
     * (-A*dy^2) = Ixx + A*dy^2. The shoelace area is negative when these moments are positive
     * (clockwise), so this subtracts |A|*dy^2 as the parallel-axis rule needs, and for the other
     * winding both signs flip together. Unit square clockwise: 1/3 + (-1)(0.25) = 1/12. Area and
     * centroid are recomputed from coords on each call.
     */
    public static double getPolygonIuu(double[] coords){
         double Ixx = getPolygonIxx(coords);
         double A= getPolygonArea(coords);
         double dy = getPolygonCentroid(coords)[1];
        return Ixx -(-A * Math.pow(dy,2));
    }
    public static float getPolygonIvv(float[] coords){
         float Iyy = getPolygonIyy(coords);
         float A= getPolygonArea(coords);
         float dx = getPolygonCentroid(coords)[0];
        return Iyy -(-A *(float)Math.pow(dx,2));
    }
    /**
     * Same parallel-axis step for Iyy with the centroid's x distance; the clockwise unit square
     * gives 1/3 - 0.25 = 1/12.
     */
    public static double getPolygonIvv(double[] coords){
         double Iyy = getPolygonIyy(coords);
         double A= getPolygonArea(coords);
         double dx = getPolygonCentroid(coords)[0];
        return Iyy -(-A * Math.pow(dx,2));
    }
    public static float getPolygonIuv(float[] coords){
         float Ixy = getPolygonIxy(coords);
         float A= getPolygonArea(coords);
         float dx = getPolygonCentroid(coords)[0];
         float dy = getPolygonCentroid(coords)[1];
        return Ixy -(-A *dx*dy);
    }
    /**
     * Centroidal product of inertia, Ixy + A*dx*dy, with the same sign logic as getPolygonIuu.
     * Unit square clockwise: 1/4 + (-1)(0.5)(0.5) = 0, as a symmetric section needs.
     * getPolygonCentroid runs twice, once for each coordinate.
     */
    public static double getPolygonIuv(double[] coords){
         double Ixy = getPolygonIxy(coords);
         double A= getPolygonArea(coords);
         double dx = getPolygonCentroid(coords)[0];
         double dy = getPolygonCentroid(coords)[1];
        return Ixy -(-A *dx*dy);
    }
    /**
     * Polar moment about the centroid, the sum of the two centroidal moments.
     */
    public static float getPolygonIzz(float[] coords){        
        return(getPolygonIuu(coords)+ getPolygonIvv(coords));
    }
    /**
     * Polar moment about the centroid, in double.
     */
    public static double getPolygonIww(double[] coords){
        return(getPolygonIuu(coords)+ getPolygonIvv(coords));
    }
    /**
     * Unlike the float getPolygonIzz, this adds the origin-based Ixx and Iyy, giving the polar
     * moment about the origin: the clockwise unit square gives 2/3 here and 1/6 from
     * getPolygonIww.
     */
    public static double getPolygonIzz(double[] coords){
        return(getPolygonIxx(coords)+ getPolygonIyy(coords));
    }


    /**
     * Minimum principal moment from Mohr's circle: centre (Iuu+Ivv)/2 minus radius
     * sqrt(((Iuu-Ivv)/2)^2 + Iuv^2). Iuu 4, Ivv 2, Iuv 0 gives 3 - 1 = 2.
     */
    public static float getPolygonI1(float[] coords){
         float Iuu = getPolygonIuu(coords);
         float Ivv= getPolygonIvv(coords);
         float Iuv= getPolygonIuv(coords);
        return((Iuu+Ivv)/2)-(float)Math.sqrt(Math.pow((Iuu-Ivv),2)/4+Math.pow(Iuv,2));
    }
    public static double getPolygonI1(double[] coords){
        // minimum principal moment
         double Iuu = getPolygonIuu(coords);
         double Ivv= getPolygonIvv(coords);
         double Iuv= getPolygonIuv(coords);
        return((Iuu+Ivv)/2)-Math.sqrt(Math.pow((Iuu-Ivv),2)/4+Math.pow(Iuv,2));
    }
    public static float getPolygonI2(float[] coords){
        // maximum principal moment
         float Iuu = getPolygonIuu(coords);
         float Ivv= getPolygonIvv(coords);
         float Iuv= getPolygonIuv(coords);
        // Centre plus radius; with Iuu 4, Ivv 2, Iuv 0 this gives 4, and I1 + I2 equals Iuu + Ivv
        // up to rounding.
        return((Iuu+Ivv)/2)+(float)Math.sqrt(Math.pow((Iuu-Ivv),2)/4+Math.pow(Iuv,2));
    }
    public static double getPolygonI2(double[] coords){
        // maximum principal moment
         double Iuu = getPolygonIuu(coords);
         double Ivv= getPolygonIvv(coords);
         double Iuv= getPolygonIuv(coords);
        return((Iuu+Ivv)/2)+Math.sqrt(Math.pow((Iuu-Ivv),2)/4+Math.pow(Iuv,2));
    }
    /**
     * Angle in degrees of a principal axis, atan(2*Iuv/(Iuu-Ivv))/2, so it lies between -45 and 45
     * degrees and does not tell which of I1 or I2 belongs to that axis. divide returns 0 when Iuv
     * is 0 or Iuu equals Ivv, so those cases give 0. Iuu 3, Ivv 1, Iuv 1: atan(1)/2 = 22.5
     * degrees.
     */
    public static double getAngleOfPrincipalAxis(double[] coords){
         double Iuu = getPolygonIuu(coords);
         double Ivv= getPolygonIvv(coords);
         double Iuv= getPolygonIuv(coords);
         double angle = Math.toDegrees( Math.atan(2*divide(Iuv,(Iuu-Ivv))) /2);
        return angle;
    }
    /**
     * Uses the moment about the origin's x axis, not the centroidal one. The moments are positive
     * for clockwise outlines and the area for counter-clockwise ones, hence -Ixx/A.
     */
    public static float getGirationRadiusX(float[] coords){
         float Ixx = getPolygonIxx(coords);
         float A = getPolygonArea(coords);
        return (float)Math.sqrt(-Ixx/A);
    }

    /**
     * Same as the x version with Iyy, about the origin's y axis; -Iyy/A is positive for either
     * winding, as the moment and the area carry opposite signs.
     */
    public static float getGirationRadiusY(float[] coords){
         float Iyy = getPolygonIyy(coords);
         float A = getPolygonArea(coords);
        return (float)Math.sqrt(-Iyy/A);
    }
    /**
     * Float twin of the double getSectionModulusX below.
     */
    public static float getSectionModulusX(float[] coords){
         float Ixx = getPolygonIxx(coords);
         float cy = getPolygonCentroid(coords)[1];
         float[] y = new float[coords.length/2];
        int c = 0;
        for (int i = 0; i < coords.length; i++) {
            if (i%2!=0){
                y[c]=coords[i];
                c++;
            }
        }
        return Ixx/ Math.max((cy-getMin(y)), (getMax(y)-cy));
    }

    /**
     * Divides Ixx about the origin, not the centroidal getPolygonIuu, by the larger distance from
     * the centroid's y to the lowest or the highest y; the odd indices of coords are the y values.
     * createRectangle(0,0,2,4): Ixx = 2*64/3 ≈ 42.67, cy 2, largest distance 2, result ≈ 21.33.
     * The three-argument overload lets the caller pass centroidal values instead.
     */
    public static double getSectionModulusX(double[] coords){
         double Ixx = getPolygonIxx(coords);
         double cy = getPolygonCentroid(coords)[1];
         double[] y = new double[coords.length/2];
        int c = 0;
        for (int i = 0; i < coords.length; i++) {
            if (i%2!=0){
                y[c]=coords[i];
                c++;
            }
        }
        return Ixx/ Math.max((cy-getMin(y)), (getMax(y)-cy));
    }

    /**
     * Ixx and cy come from the caller, so coords are read only for the y extremes and no moment or
     * centroid is recomputed.
     */
    public static double getSectionModulusX(double[] coords,double Ixx, double cy){
         double[] y = new double[coords.length/2];
        int c = 0;
        for (int i = 0; i < coords.length; i++) {
            if (i%2!=0){
                y[c]=coords[i];
                c++;
            }
        }
        return Ixx/ Math.max((cy-getMin(y)), (getMax(y)-cy));
    }

   public static float getSectionModulusY(float[] coords){
         float Iyy = getPolygonIyy(coords);
         float cx = getPolygonCentroid(coords)[0];
         float[] x = new float[coords.length/2];
        int c = 0;
        for (int i = 0; i < coords.length-1; i++) {
            if (i%2==0){
                x[c]=coords[i];
                c++;
            }
        }
        return Iyy/ Math.max((cx-getMin(x)), (getMax(x)-cx));
    }
    /**
     * Same as getSectionModulusX with Iyy and the x extremes; the even indices are x values, and
     * the loop stops at length-1, so a trailing unpaired value is skipped.
     */
    public static double getSectionModulusY(double[] coords){
         double Iyy = getPolygonIyy(coords);
         double cx = getPolygonCentroid(coords)[0];
         double[] x = new double[coords.length/2];
        int c = 0;
        for (int i = 0; i < coords.length-1; i++) {
            if (i%2==0){
                x[c]=coords[i];
                c++;
            }
        }
        return Iyy/ Math.max((cx-getMin(x)), (getMax(x)-cx));
    }

    public static double getSectionModulusY(double[] coords, double Iyy, double cx){
        double[] x = new double[coords.length/2];
        int c = 0;
        for (int i = 0; i < coords.length-1; i++) {
            if (i%2==0){
                x[c]=coords[i];
                c++;
            }
        }
        return Iyy/ Math.max((cx-getMin(x)), (getMax(x)-cx));
    }
    /**
     * Seeds from a[0], so an empty array throws ArrayIndexOutOfBoundsException; Math.max lets any
     * NaN element make the result NaN.
     */
    public static float getMax(float[] a){
        float max = a[0];
        for (int i = 1; i < a.length; i++) {
            max = Math.max(max,a[i]);
        }
        return max;
    }
    public static double getMax(double[] a){
        double max = a[0];
        for (int i = 1; i < a.length; i++) {
            max = Math.max(max,a[i]);
        }
        return max;
    }
    /**
     * Same scan as getMax, keeping the smallest value.
     */
    public static float getMin(float[] a){
        float min = a[0];
        for (int i = 1; i < a.length; i++) {
            min = Math.min(min,a[i]);
        }
        return min;
    }
    public static double getMin(double[] a){
        double min = a[0];
        for (int i = 1; i < a.length; i++) {
            min = Math.min(min,a[i]);
        }
        return min;
    }
    /**
     * Rounds half up at precision decimals through Math.round: Round(1.23456, 2) scales to
     * 123.456, rounds to 123 and returns 1.23. A negative precision returns value unchanged.
     * Math.round returns a long, so value*scale beyond the long range saturates.
     */
    public static double Round(double value, int precision) {
        if (precision < 0) return value;
         double scale = Math.pow(10, precision);
        return Math.round(value * scale) / scale;
    }
    /**
     * Fixed three decimals: Round(2.71828) gives 2.718.
     */
    public static double Round(double value) {
         double scale = Math.pow(10, 3);
        return Math.round(value * scale) / scale;
    }
    //<editor-fold desc="-------------Parabolic/Lagrange Interpolation-----------">
    public static  double getTrunkVolume( double A0, double A1,  double h){
         // Frustum volume from the two end areas and the length h: h/3*(A0 + sqrt(A0*A1) + A1). A0
         // 4, A1 1, h 3 gives 1*(4+2+1) = 7; A1 0 reduces to the cone volume h*A0/3.
         double a = (h/3)*(A0+Math.sqrt(A0*A1)+A1);
        return a;
    }
    public static  double[] getTrunkCenter( double A0,  double x0,  double y0,  double z0,  double A1,  double x1,  double y1, double z1){
         double[] r = new double[3];
         double a = (x1-x0);
        // Two zero areas return {0,0,0} instead of dividing by zero below.
        if ( (A0== 0 )&& ( A1 == 0) ){
            return r;
        }
        // Distance of the frustum's centroid from x0 along x:
        // a/4*(A0+2*sqrt(A0*A1)+3*A1)/(A0+sqrt(A0*A1)+A1). Equal areas give a/2; A1 of 0 gives
        // a/4, the cone case. y and z are then read off the straight line between the two end
        // centres at that x; equal x0 and x1 make linearInterpolation return the mean.
        r[0] = a/4*(A0+2*Math.sqrt(A0*A1) +3*A1)/(Math.sqrt(A0*A1)+A0+A1) +x0;
        r[1] = linearInterpolation(x0, x1, y0, y1, r[0]);
        r[2] = linearInterpolation(x0, x1, z0, z1, r[0]);
        return r;
    }
    // calculates the y-value at x on the parabola through three points
    public static  double parabolicInterpolation( double x1,  double y1,  double x2,  double y2,  double x3,  double y3,  double x){
         // d21 and d10 are the slopes of the two chords and d2s their second divided difference;
         // the result is the quadratic written around x2. Points (0,0),(1,1),(2,4) at x 3: d21 3,
         // d10 1, d2s 1, so 1*4 + (3*1+1*1)/2*2 + 1 = 9. Repeated x values divide by zero.
         double d21=((y3-y2)/(x3-x2));
         double d10=((y2-y1)/(x2-x1));
         double d2s=((d21-d10)/(x3-x1));
        return d2s*Math.pow(x-x2, 2)+((d21*(x2-x1))+(d10*(x3-x2)))/(x3-x1)*(x-x2)+y2;
    }
    /**
     * Vertex of a*x*x + b*x + c at x = -b/(2a); a 1, b -2, c 3 gives (1,2). An a of 0 divides by
     * zero.
     */
    public static  double[] getParabolaVertex( double a,  double b,  double c){
        double[] xy = new double[2];
        xy[0]=-b/(2*a);
        xy[1]=a*Math.pow(xy[0], 2)+b*xy[0]+c;
        return xy;
    }
    /**
     * Returns the end point when y1 or y3 is the largest, checking y1 first on ties, and otherwise
     * the vertex of the parabola through all three points, which can lie above y2.
     */
    public static  double[] getParabolicCurveMax( double x1,  double y1,  double x2,  double y2,  double x3,  double y3){
         double ymax = Math.max(Math.max(y1, y2), y3);
         double[] xy = new double[2];
        if (ymax == y1) {
            xy[0]=x1;
            xy[1]=y1;
        } else if (ymax == y3){
            xy[0]=x3;
            xy[1]=y3;
        } else {
            xy = getParabolaVertex(x1,  y1,  x2,  y2,  x3,  y3);
        }
        return xy;
    }

    /**
     * y and z are each interpolated against x through the same three x values; the result is {y,
     * z}, without x0.
     */
    public static  double[] parabolicInterpolation3D( double x1,  double y1,  double z1,  double x2,  double y2,  double z2,  double x3,  double y3,  double z3,  double x0){
         double y0 = parabolicInterpolation(x1, y1, x2, y2, x3, y3, x0);
         double z0 = parabolicInterpolation(x1, z1, x2, z2, x3, z3, x0);
        double[] result ={y0,z0};
        return result;
    }

    // Neville's scheme: evaluates at x0 the polynomial through the points (x, fx)
    public static  double lagrangeInterpolation( double x0, double[] x, double[] fx){
         // fk starts as a copy, so fx is left unchanged. At step t, fk[k] becomes the value at x0
         // of the polynomial through points k..k+t; k runs upward, so fk[k+1] still holds the step
         // t-1 value when it is read. x {0,1,2}, fx {0,1,4}, x0 3: t 1 gives fk {3,7,4}, t 2 gives
         // fk[0] = 1.5*7 - 0.5*3 = 9. Equal x values divide by zero; one point returns fx[0], and
         // empty arrays throw.
         int n = x.length;
         int t = 1;
         double[] fk = fx.clone();
        while (t < n) {
            for (int k = 0; k < n-t; k++) {
                fk[k] = (x0 - x[k]) / (x[k+t] - x[k]) * fk[k+1] +
                (x0 - x[k+t]) / (x[k] - x[k+t]) * fk[k];
            }
            t++;
        }
        return fk[0];
    }
    /**
     * Returns {y, z} at x0, both interpolated over the same nodes x0arr.
     */
    public static  double[] lagrangeInterpolation3D( double x0, double[] x0arr, double[] y, double[] z){
        double[] xyz = new double[2];
        xyz[0]=lagrangeInterpolation( x0,  x0arr,  y);
        xyz[1]=lagrangeInterpolation( x0,  x0arr,  z);
        return xyz;
    }
    //</editor-fold>
    public static double[] getSurfaceNormal(double[] point1,double[] point2,double[] point3){
         // Edge vectors from point1 to point2 and from point1 to point3, passed to
         // computeCrossProduct in that order; swapping point2 and point3 swaps the two vectors.
         double[] vector1 = new double[3];
         double[] vector2 = new double[3];
        vector1[0]= point2[0]-point1[0];
        vector1[1]= point2[1]- point1[1];
        vector1[2]= point2[2]- point1[2];
        vector2[0]= point3[0]-point1[0];
        vector2[1]= point3[1]- point1[1];
        vector2[2]= point3[2]- point1[2];
        return computeCrossProduct(vector1,vector2);
    }
    /**
     * Crossing count along a horizontal line through (x,y), toggling for each edge that meets it
     * at or left of x; an odd count returns true. An edge counts its lower end and not its upper
     * one, so a node on the line is counted once. j is i+1 wrapping to 0, so the closing edge is
     * included without a repeated first point.
     */
    public static boolean isPointInsideOrOnEdgePolygon( double[] xpolygons, double[] ypolygons,  double x,  double y){
        int npol = xpolygons.length;
        boolean c = false;
        int j = 0;
        for (int i = 0; i < npol; i++) {
            j = j + 1;
            if (j == npol) {
                j = 0;
            }
            if ( (( ypolygons[i]<=y ) && ( ypolygons[j]>y ))|| (( ypolygons[j]<=y )&&( ypolygons[i]>y ))
            ) {
                // Reached only when y lies between the edge's two y values with one side strict,
                // so the denominator is never zero. The expression is the x where the edge meets
                // the horizontal line, and <= x counts a point lying on the edge as a crossing.
                if ( (  xpolygons[i] + ( y - ypolygons[i] ) / ( ypolygons[j] - ypolygons[i]) * ( xpolygons[j] - xpolygons[i]) ) <= x){
                    c = !c;
                }
            }
        }
        return c;
    }
    /**
     * Runs sameSide each way round; both results at or below zero count as an intersection, so
     * zero results pass here, while isOverlappingLines needs both strictly below zero.
     */
    public static boolean isLineIntersectingLine( double aX,  double aY,  double bX,  double bY,  double cX,  double cY,  double dX,  double dY){
        double cp1 = sameSide(aX,  aY,  bX,  bY,  cX,  cY,  dX,  dY);
        double cp2 = sameSide(cX,  cY,  dX,  dY,  aX,  aY,  bX,  bY);
        if (cp1<=0 && cp2<=0){
            return true;
        } else {
            return false;
        }
    }
    public static double[] getPolygon3dCentroid(double[] x, double[] y, double[] z){
        // The projected areas are rounded to 8 decimals, so round-off left in the projection of a
        // planar polygon reads as exactly zero.
        double areaXY = Round(getPolygonArea(x, y), 8);
        double areaXZ = Round(getPolygonArea(x, z), 8);
        double areaYZ = Round(getPolygonArea(y, z), 8);
        double cx;
        double cy;
        if (areaXY != 0) {
            double[] c = getPolygonCentroid(x, y);
            cx = c[0];
            cy = c[1];
        } else {
            cx = 0;
            cy = 0;
        }
        double cz;
        // Each projection with area overwrites what the earlier ones set: XZ replaces cx from XY,
        // and YZ then replaces cy and cz, so the last usable projection decides each coordinate.
        if (areaXZ != 0) {
            double[] c = getPolygonCentroid(x, z);
            cx = c[0];
            cz = c[1];
        } else {
            cz = 0;
        }
        if (areaYZ != 0) {
            double[] c = getPolygonCentroid(y, z);
            cy = c[0];
            cz = c[1];
        }
        // a projection without area means the polygon is flat in that plane, so take the first vertex
        double px = areaXY == 0 && areaXZ == 0 ? x[0] : cx;
        double pz = areaXZ == 0 && areaYZ == 0 ? z[0] : cz;
        return new double[]{px, areaXY == 0 && areaYZ == 0 ? y[0] : cy, pz};
    }
    /**
     * Twice the signed area of triangle p1, p2, p3: positive when (x3,y3) lies left of the
     * direction p1 to p2 with y up, negative on the right, zero when collinear. Line (0,0)-(1,0)
     * with point (0,1) gives 1.
     */
    public static  double getPointToLinePosition( double x1,  double y1,  double x2,  double y2,  double x3,  double y3){
        return ( ( y2 - y1 ) * ( x2 - x3 ) - ( x2 - x1 ) * ( y2 - y3 ) );
    }
    public static  float getPointToLinePosition( float x1,  float y1,  float x2,  float y2,  float x3,  float y3){
        return ( ( y2 - y1 ) * ( x2 - x3 ) - ( x2 - x1 ) * ( y2 - y3 ) );
    }
    /**
     * On a tie b is returned.
     */
    public static double getClosestTo( double a, double b, double closestto){
        double aa = Math.abs(a - closestto);
        double bb = Math.abs(b - closestto);
       return  (aa < bb) ? a : b;
    }
    /**
     * Rounds half up at precision decimals by flooring val*p + 0.5, so floor(1.2367, 2) is 1.24,
     * not 1.23; a half step goes upward, so -1.5 at precision 0 gives -1.
     */
    public static  double floor( double val, int precision){
        double p = Math.pow(10, precision);
        return Math.floor(val * p + 0.5) / p;
    }
    public static float getPolygonPerimeter( float[] x,  float[] y){
        for (int i = 1; i < x.length; i++) {
        }
        return 0;
    }
    /**
     * Float twin of the double shoelace area; the sum is accumulated in float.
     */
    public static float getPolygonArea( float[] x,  float[] y){
        int n = x.length;
        float area = 0;
        for (int i = 0; i < n-1; i++) {
            area += x[i] * y[i + 1] - x[i + 1] * y[i];
        }
        area += x[n-1] * y[0] - x[0] * y[n-1];
        return (float) (0.5 * area);
    }
    /**
     * Shoelace sum over consecutive points plus the closing term from the last point to the first;
     * counter-clockwise outlines give a positive area, clockwise a negative one. Square
     * (0,0),(1,0),(1,1),(0,1) gives (0+1+1+0)/2 = 1. If the first point is repeated at the end,
     * the closing term is x0*y0 - x0*y0 = 0, so closed and open arrays agree. Empty arrays throw
     * on index n-1.
     */
    public static double getPolygonArea( double[] x,  double[] y){
        int n = x.length;
        double area = 0;
        for (int i = 0; i < n-1; i++) {
            area += x[i] * y[i + 1] - x[i + 1] * y[i];
        }
        area += x[n-1] * y[0] - x[0] * y[n-1];
        return (0.5 * area);
    }
    public static float getPolygonArea( float[] coord){
        int n = coord.length;
        float area = 0;
        for (int i = 0; i < n-2; i+=2) {
            area += coord[i] * coord[i + 3] - coord[i + 2] * coord[i+1];
        }
        area += coord[coord.length-2] * coord[1] - coord[0] * coord[coord.length-1];
        return (float) (0.5 * area);
    }
    /**
     * Same shoelace on an interleaved array: coord[i], coord[i+1] are one point and coord[i+2],
     * coord[i+3] the next; the line after the loop closes from the last pair back to the first.
     */
    public static double getPolygonArea( double[] coord){
        int n = coord.length;
        double area = 0;
        for (int i = 0; i < n-2; i+=2) {
            area += coord[i] * coord[i + 3] - coord[i + 2] * coord[i+1];
        }
        area += coord[coord.length-2] * coord[1] - coord[0] * coord[coord.length-1];
        return (0.5 * area);
    }
    public static float[] getPolygonCentroid( float[] coods) {
        float[] X = new float[coods.length/2];
        float[] Y = new float[coods.length/2];
        int j=0;
         for (int i = 0; i < (coods.length-1); i=i+2) {
            X[j] = coods[i];
            Y[j] = coods[i+1];
            j++;
        }
        return getPolygonCentroid(X, Y);
    }
    public static double[] getPolygonCentroid( double[] coods) {
        double[] X = new double[coods.length/2];
        double[] Y = new double[coods.length/2];
        int j=0;
        for (int i = 0; i < (coods.length-1); i=i+2) {
            X[j] = coods[i];
            Y[j] = coods[i+1];
            j++;
        }
        return getPolygonCentroid(X, Y);
    }
    /**
     * Copies the even-index values, one per whole x,y pair; a trailing unpaired value is not
     * copied.
     */
    public static double[] getX( double[] coods) {
        double[] X = new double[coods.length/2];
        int j=0;
        for (int i = 0; i < (coods.length-1); i=i+2) {
            X[j] = coods[i];
            j++;
        }
        return X;
    }
    /**
     * Copies the odd-index values, one per whole x,y pair.
     */
    public static double[] getY( double[] coods) {
        double[] Y = new double[coods.length/2];
        int j=0;
        for (int i = 0; i < (coods.length-1); i=i+2) {
            Y[j] = coods[i+1];
            j++;
        }
        return Y;
    }
    /**
     * Float twin of the double centroid below.
     */
    public static float[] getPolygonCentroid( float[] x, float[] y){
        int n = x.length;
        float cx=0;
        float cy=0;
        for (int i = 0; i < (n-1); i++) {
            cx = cx + (x[i] + x[i + 1]) * (x[i] * y[i + 1] - x[i + 1] * y[i]);
            cy = cy + (y[i] + y[i + 1]) * (x[i] * y[i + 1] - x[i + 1] * y[i]);
        }
         float closure =  (x[n-1] * y[0] - x[0] * y[n-1]);
         cx = cx + (x[n-1] + x[0]) * closure;
         cy = cy + (y[n-1] + y[0]) * closure;
         float area = getPolygonArea(x, y);
        if (area != 0) {
            cx = cx / (6 * area);
            cy = cy / (6 * area);
        }
        return new float[]{cx,cy};
    }
    /**
     * Polygon centroid: each edge adds (x_i + x_i+1) times its shoelace cross term, likewise for
     * y, and the totals are divided by 6*A. The sign of A cancels, so either winding gives the
     * same point. Square (0,0),(2,0),(2,2),(0,2): cross terms 0, 4, 4, 0, sums 24 and 24, area 4,
     * centroid (1,1). With zero area the division is skipped and the raw sums are returned.
     */
    public static double[] getPolygonCentroid( double[] x,  double[] y){
        int n = x.length;
        double cx=0;
        double cy=0;
        for (int i = 0; i < (n-1); i++) {
            cx = cx + (x[i] + x[i + 1]) * (x[i] * y[i + 1] - x[i + 1] * y[i]);
            cy = cy + (y[i] + y[i + 1]) * (x[i] * y[i + 1] - x[i + 1] * y[i]);
        }
         double closure =  (x[n-1] * y[0] - x[0] * y[n-1]);
         cx = cx + (x[n-1] + x[0]) * closure;
         cy = cy + (y[n-1] + y[0]) * closure;
         double area = getPolygonArea(x, y);
        if (area != 0) {
            cx = cx / (6 * area);
            cy = cy / (6 * area);
        }
        double[] point={cx,cy};
        return point;
    }
    /**
     * Trial division by every integer from 2 to n-1; n below 2 gives false, and isPrime(9) returns
     * at i 3.
     */
    boolean isPrime(int n) {
        for(int i=2;i<n;i++) {
            if(n%i==0)
                return false;
        }
        return n>1;
    }
    public static float getLength( float[] coords, boolean isClosedPolygon){
        float[] x = new float[coords.length/2];
        float[] y = new float[coords.length/2];
        int i = 0;
        for (int j = 0; j < coords.length-1; j+=2) {
            x[i] = coords[j];
            y[i] = coords[j + 1];
            i++;
        }
        return getLength( x, y, isClosedPolygon);
    }
    public static double getLength( double[] coords, boolean isClosedPolygon){
        double[] x = new double[coords.length/2];
        double[] y = new double[coords.length/2];
        int i = 0;
        for (int j = 0; j < coords.length-1; j+=2) {
            x[i] = coords[j];
            y[i] = coords[j + 1];
            i++;
        }
        return getLength( x, y, isClosedPolygon);
    }
    public static float getLength( float[] x,  float[] y, boolean isClosedPolygon){
        float length = 0.0f;
        int i = 0;
        for (i = 0; i < x.length-1; i++) {
            length += Geometry.length(x[i], y[i], x[i + 1], y[i + 1]);
        }
        if (isClosedPolygon == true && x.length>1){
            length += Geometry.length(x[i], y[i], x[0], y[0]);
        }
        return length;
    }

    /**
     * Adds Geometry.length for each pair of consecutive points. After the loop i is x.length-1, so
     * the closing segment runs from the last point back to the first; it needs at least two
     * points, and an empty array gives 0.
     */
    public static double getLength( double[] x,  double[] y, boolean isClosedPolygon){
        double length = 0.0f;
        int i = 0;
        for (i = 0; i < x.length-1; i++) {
            length += Geometry.length(x[i], y[i], x[i + 1], y[i + 1]);
        }
        if (isClosedPolygon == true && x.length>1){
            length += Geometry.length(x[i], y[i], x[0], y[0]);
        }
        return length;
    }
    public static  float[] createCircle( float x,  float y, float r){
       return createEllipse(x, y, r, r);
    }
    public static  double[] createCircle( double x,  double y, double r){
       return createEllipse(x, y, r, r);
    }
    /**
     * 180 points, 2 degrees apart, starting at angle 2*pi, that is (x+rx, y), and stepping
     * downward, so the outline runs clockwise with y up. The last point sits one step before the
     * start, and the first point is not repeated.
     */
    public static float[] createEllipse( float x,  float y,float rx, float ry){
         float[] points = new float[360];
         float startRad = 2f * (float) Math.PI;
        for (int i = 0; i < points.length; i+=2) {
            points[i + 0] = (float) Math.cos(startRad)*rx+x;
            points[i + 1] = (float) Math.sin(startRad)*ry+y;
            startRad -= 2*Math.PI/180;
        }
        return points;
    }

    /**
     * 360 points, one degree apart, clockwise from (x+rx, y) like the float version, with the
     * first point not repeated.
     */
    public static double[] createEllipse( double x,  double y, double rx, double ry){
        double[] points = new double[720];
        int nverts = 360;
         double startRad = 2 * Math.PI;
         double step = 2 * Math.PI / nverts;
        for (int i = 0; i < points.length; i+=2) {
            points[i + 0] =Math.cos(startRad)*rx+x;
            points[i + 1] =Math.sin(startRad)*ry+y;
            startRad -= step;
        }
        return points;
    }

    /**
     * (x,y) is the midpoint of the bottom edge, and the outline runs clockwise: left along the
     * bottom by half of width-2*radius, a quarter arc up to the left side, up by height-2*radius,
     * an arc, right along the top, an arc, down the right side, an arc, then back to (x,y). Each
     * arc is centred radius away from the end of the straight before it, so the pieces meet; the
     * repeated joint points are merged by removeDuplicatePoints, and the final (x,y) closes the
     * outline.
     */
    public static double[] createRoundedRectangle(double x, double y, double width, double height, double radius){
        double[] coordsStart = {x,y};
        double[] l1 = {coordsStart[0],coordsStart[1],coordsStart[0]-(width-2*radius)/2,coordsStart[1]};
        double[] arcCoordsStart = createArc(l1[2],l1[3]+radius,radius,-90f,-180f);
        double[] l2 = {arcCoordsStart[arcCoordsStart.length-2],arcCoordsStart[arcCoordsStart.length-1],arcCoordsStart[arcCoordsStart.length-2],arcCoordsStart[arcCoordsStart.length-1]+height-2*radius};
        double[] arc2 =createArc(l2[2]+radius,l2[3],radius,-180f,-270f);
        double[] l3 = {arc2[arc2.length-2],arc2[arc2.length-1],arc2[arc2.length-2]+width-2*radius,arc2[arc2.length-1]};
        double[] arc3 =createArc(l3[2],l3[3]-radius,radius,-270f,-360f);
        double[] l4 = {arc3[arc3.length-2],arc3[arc3.length-1],arc3[arc3.length-2],arc3[arc3.length-1]-height+2*radius};
        double[] arc4 =createArc(l4[2]-radius,l4[3],radius,-360f,-450f);
        double[] l5 = {arc4[arc4.length-2],arc4[arc4.length-1],x,y};
        double[] coords=mergeArrays(l1,arcCoordsStart);
        coords=mergeArrays(coords,l2);
        coords=mergeArrays(coords,arc2);
        coords=mergeArrays(coords,l3);
        coords=mergeArrays(coords,arc3);
        coords=mergeArrays(coords,l4);
        coords=mergeArrays(coords,arc4);
        coords=mergeArrays(coords,l5);
        coords = removeDuplicatePoints(coords);
        return coords;
    }

    private static double[] removeDuplicatePoints(double[] coords) {
        List<Double[]> P = new ArrayList<>();
        // coords must hold whole x,y pairs; each pair becomes a boxed two-element array so the
        // list can drop points.
        for (int i = 0; i < coords.length; i+=2) {
            Double[] p = { coords[i],coords[i+1]};
            P.add(p);
        }
        //remove consecutive duplicate points
        int startIndex=1;
        int k=startIndex;
        // Drops a point equal, after rounding both coordinates to 8 decimals, to the point just
        // before it. After a removal the scan restarts at the same index, since the next point has
        // shifted into it; the while ends once a full pass removes nothing and leaves k at the
        // list size. Repeats that are not neighbours, such as a closing copy of the first point,
        // stay.
        while (k<P.size()){
            for (k = startIndex; k < P.size(); k++) {
                if (MathTool.Round(P.get(k)[0],8) == MathTool.Round(P.get(k-1)[0],8) &&
                        MathTool.Round(P.get(k)[1],8) == MathTool.Round(P.get(k-1)[1],8)){
                    P.remove(k);
                    startIndex=k;
                    break;
                }
            }
        }
        double[] newCoords = new double[P.size()*2];
        int ii = 0;
        for (int j = 0; j < P.size(); j++) {
            newCoords[ii] = P.get(j)[0];
            newCoords[ii + 1] = P.get(j)[1];
            ii+=2;
        }
        return newCoords;
    }

    /**
     * One point per two degrees of sweep, truncated: -90 to -180 gives 45 points. The step spreads
     * the sweep over nverts-1 gaps, so the first point is at degrees1 and the last at degrees2; a
     * decreasing pair runs clockwise with y up. A sweep under 2 degrees gives an empty array, and
     * under 4 degrees a single point at degrees1.
     */
    public static double[] createArc(double x, double y, double radius, double degrees1, double degrees2) {
        double[] coords;
        int c1 = 0;
        int nverts = (int) Math.abs((degrees2-degrees1)/2);
        coords = new double[nverts*2];
        double rmax = Math.toRadians(degrees1);
        double rstop = Math.toRadians(degrees2);
        double dist = rstop-rmax;
        double step = dist/((double)nverts-1);
        double rotation = rmax;
        for (int i = 0; i < nverts; i++) {
            double cx = x + (radius * Math.cos(rotation));
            double cy = y + (radius * Math.sin(rotation));
            coords[c1 + 0] = cx;
            coords[c1 + 1] = cy;
            c1 += 2;
            rotation += step;
        }
        return coords;
    }
    /**
     * Returns arr1 followed by arr2 in a new array; neither input is changed.
     */
    public static double[] mergeArrays(double[] arr1, double[] arr2) {
        List<Double> all = new ArrayList<Double>();
        for(int i = 0; i < arr1.length; i++) {
            all.add(arr1[i]);
        }
        for(int i = 0; i < arr2.length; i++) {
            all.add(arr2[i]);
        }
        double[] n = new double[all.size()];
        for (int j = 0; j < all.size(); j++) {
            n[j] = all.get(j);
        }
        return n;
    }
    /**
     * The circumradius is side/(2*sin(pi/nverts)): a hexagon with side 1 has its vertices 1 from
     * the centre. Gives nverts+1 points clockwise from startdegree, with the last equal to the
     * first up to rounding.
     */
    public static  double[] createRegularPolygon( double x,  double y, double startdegree, double side, int nverts){
         double[] coords = new double[(nverts+1)*2];
         double step = 2 * Math.PI / nverts;
         double newradius = side/2/Math.sin(step / 2);
         double rstart = Math.toRadians(startdegree);
        for(int i=0;i<nverts+1;i++){
            coords[ i*2+0]=x+(newradius*Math.cos(-i*step+rstart));
            coords[ i*2+1]=y+(newradius*Math.sin(-i*step+rstart));
        }
        return coords;
    }
    // createStar
    public static double[] createStar(double x, double y, double startdegree, double radius, double radius2, int nverts) {
        // 2*nverts points alternate between radius (even i, the first at startdegree) and radius2,
        // pi/nverts apart and running clockwise, plus one closing point; nverts 5 gives 11 points
        // in 22 values.
        double[] coords = new double[(nverts * 2 + 1) * 2];
        double step = 2 * Math.PI / nverts / 2;
        int k = 0;
        double rstart = Math.toRadians(startdegree);
        for (int i = 0; i < (nverts * 2); i++) {
            double newradius =0;
            if (i%2==0){
                newradius = radius;
            } else {
                newradius = radius2;
            }
            coords[k + 0] = x + (newradius * Math.cos(-i * step + rstart));
            coords[k + 1] = y + (newradius * Math.sin(-i * step + rstart));
            k += 2;
        }
        // close the outline with the first point
        coords[coords.length - 2] = coords[0];
        coords[coords.length - 1] = coords[1];
        return coords;
    }

    public static double[][] createHollowStar(double x, double y, double startdegree, double radius,double radius2, int nverts, double t1) {
        // The inner star keeps the start angle and vertex count, so each inner vertex lies on the
        // same ray as its outer one. alpha1 is the angle between a radius vertex and the next
        // radius2 vertex, and r the relative difference of the two radii; from them and the wall
        // t1 come h1, taken off radius, and t2, taken off radius2.
        double alpha1=2*Math.PI/nverts/2;
        double alpha2=(Math.PI-alpha1)/2;
        double r = (radius2-radius)/(radius2+radius);
        double alpha3=Math.atan(r/Math.tan(alpha1/2))+alpha2;
        double t2 = t1 / Math.sin(alpha2 - Math.atan(r / Math.tan(alpha1 / 2)));
        double h1 = (t1/Math.sin(alpha3));
        double[] outer = createStar(x, y, startdegree, radius ,radius2, nverts);
        double[] inner = createStar(x, y, startdegree, radius-h1 ,radius2-t2, nverts);
        double[][] result={outer,inner};
        return result;
    }


    public static double[][] createHollowTriangle( double x,  double y,  double width,  double height, double t){
         // alpha is the base angle of the isosceles outer triangle. An inner base corner lies on
         // that corner's bisector, t above the base and t4 = t/tan(alpha/2) in from the outer
         // corner, and h2 = w2*tan(alpha)/2 keeps the inner triangle similar. Width 2, height
         // sqrt(3) (alpha 60 degrees), t 0.1: t4 ≈ 0.173, inner width ≈ 1.654, inner height ≈
         // 1.432.
         double alpha=Math.atan(height/(width/2));
         double t2=Math.tan(alpha);
         double t3=Math.tan(alpha/2);
         double t4=t/t3;
         double w2=width-2*t4;
         double h2=w2*t2/2;
         double[][] result = new double[2][];
         double[] triOuter = createTriangle(x, y, width, height);
         double x1=x+t4;
         double y1=y+t;
         double[] triInner = createTriangle(x1, y1, w2, h2);
         result[0]= triOuter;
         result[1]= triInner;
        return result;
    }

    public static double[][] createHollowRectangle(double x, double y, double width, double height, double t){
        // The inner rectangle is inset by t on every side: width 10, height 6, t 1 gives an inner
        // 8 by 4 rectangle at (x+1, y+1).
        double t2=2*t;
        double[][] result = new double[2][];
        double[] rectOuter = createRectangle(x, y, width, height);
        double[] rectInner = createRectangle(x+t, y+t, width-t2, height-t2);
        result[0]= rectOuter;
        result[1]= rectInner;
        return result;
    }

    public static double[][] createRoundedHollowRectangle(double x, double y, double width, double height, double radius, double t){
        // The inner outline keeps x because createRoundedRectangle takes (x,y) as the bottom-edge
        // midpoint, so only y moves up by t; width and height shrink by 2t and the radius by t to
        // stay t inside.
        double t2=2*t;
        double[][] result = new double[2][];
        double[] rectOuter = createRoundedRectangle(x, y, width, height, radius);
        double[] rectInner = createRoundedRectangle(x, y+t, width-t2, height-t2, radius-t);
        result[0]= rectOuter;
        result[1]= rectInner;
        return result;
    }

    public static double[][] createHollowCircle( double x,  double y,  double diameter, double t){
         // diameter is the outer diameter and t comes off the radius: diameter 10, t 1 gives radii
         // 5 and 4.
         double[][] result = new double[2][];
         double[] circleOuter = createCircle(x, y, diameter/2);
         double[] circleInner = createCircle(x, y, diameter/2-t);
         result[0]= circleOuter;
         result[1]= circleInner;
        return result;
    }

    public static double[][] createHollowEllipse(double x, double y, double radiusX, double radiusY, double t){
        double[][] result = new double[2][];
        // radiusX and radiusY are the semi-axes, as the solid ellipse's w and h are, so the hole's
        // are t shorter for a wall t thick.
        double[] ellipseOuter = createEllipse(x, y, radiusX, radiusY);
        double[] ellipseInner = createEllipse(x, y, radiusX-t, radiusY-t);
        result[0]= ellipseOuter;
        result[1]= ellipseInner;
        return result;
    }

    public static double[][] createHollowTrapeze(double x, double y, double width, double width2, double height, double t) {
        double[][] result = new double[2][];
        double[] trapezeOuter = createTrapeze(x, y, width, width2, height);
        double angleRad = 0;
        // angleRad is the interior angle between the edge at y (width) and a leg: atan of the lean
        // when the legs lean inward (width >= width2), pi/2 plus the lean otherwise.
        if (width >= width2) {
             double alpha = Math.atan(height / ((width - width2) / 2));
            angleRad = alpha;
        } else {
            double alpha = (Math.atan((width2 - width) / 2 / height));
            angleRad = (Math.PI / 2) + alpha;
        }
        double sin_alpha=Math.sin(angleRad);
        double cos_alpha=Math.cos(angleRad);
        double tan_alpha=Math.tan(angleRad);
        // a is the horizontal gap between a leg and its parallel t inside, b the leg's horizontal
        // run over a height t, so an inner corner on the line y+t sits c = a+b in, and the inner
        // edge at the top is width2 - 2a + 2b. Width 10, width2 6, height 4, t 1: angle atan(2), a
        // ≈ 1.118, b 0.5, inner edges ≈ 6.764 and 4.764, height 2. For an obtuse angle b is
        // negative and the same formulas hold.
        double a=t/sin_alpha;
        double b=t/tan_alpha;
        double c=(a+b);
        double width_2=width-c*2;
        double width2_2=width2-2*a+2*b;
        double height_2=height-2*t;
        double x_2=x+c;
        double y_2=y+t;
        double[] trapezeInner = createTrapeze(x_2, y_2, width_2, width2_2, height_2);
        result[0]= trapezeOuter;
        result[1]= trapezeInner;
        return result;
    }

    /**
     * side is the side length, as in createRegularPolygon. Moving each side in by t cuts the
     * circumradius by t/cos(pi/nverts), and the inner side scales in proportion. Hexagon, side 1,
     * t 0.1: circumradius 1, h1 about 0.1155, inner side about 0.8845.
     */
    public static double[][] createHollowRegularPolygon( double x,  double y,  double startdegree, double side, int nverts, double t){
         double newradius = side/2/Math.sin(Math.PI / nverts);
         double[][] result = new double[2][];
         double[] outerPart=createRegularPolygon( x, y,  startdegree,  side,  nverts);
        double alpha=Math.PI/nverts;
         double h1=(t/Math.cos(alpha));
         double innerSide = (newradius-h1)*side/newradius;
         double[] innerPart=createRegularPolygon( x, y,  startdegree,  innerSide,  nverts);
         result[0]= outerPart;
         result[1]= innerPart;
        return result;
    }



    /**
     * Narrowing copy; doubles beyond the float range become infinite.
     */
    public static float[] doubleToFloat(double[] d){
         float[] f = new float[d.length];
        for (int i = 0; i < f.length; i++) {
            f[i] = (float) d[i];
        }
        return f;
    }
    public static boolean isPolygonDiagonalInternal(List<PointF> P, int j0, int j1){
         double[] x = new double[P.size()];
         double[] y = new double[P.size()];
        for (int i = 0; i < P.size(); i++) {
            x[i]=P.get(i).x;
            y[i]=P.get(i).y;
        }
        return isPolygonDiagonalInternal(x,y,j0,j1);
    }
    /**
     * Splits {x0,y0,...} into x and y; j0 and j1 are point indices, not array offsets.
     */
    public static boolean isPolygonDiagonalInternal(double[] P, int j0, int j1){
        double[] x = new double[P.length/2];
        double[] y = new double[P.length/2];
        int j =0;
         for (int i = 0; i < P.length; i+=2) {
             x[j]=P[i];
             y[j]=P[i + 1];
            j++;
        }
        return isPolygonDiagonalInternal(x,y,j0,j1);
    }
    public static boolean isPolygonDiagonalInternal( double[] x, double[] y, int j0, int j1){
         int n = x.length;
         boolean isDiagonalInternal = true;
        // A diagonal needs two distinct indices that are not next to each other in the arrays.
        if (j0==j1){
            isDiagonalInternal=false;
        } else if (Math.abs(j1-j0)==1){
            isDiagonalInternal=false;
        } else if (isPointInsidePolygon(x, y, (x[j0]+x[j1])/2, (y[j0]+y[j1])/2) ==false){
            isDiagonalInternal=false;
        } else {
            // Then the diagonal must not cross any edge between consecutive stored points;
            // isOverlappingLines is strict, so an edge meeting the diagonal only at a shared
            // vertex passes when sameSide returns zero for it.
            for (int g = 1; g < n; g++) {
                if (isOverlappingLines(x[j0], y[j0], x[j1], y[j1], x[g-1], y[g-1], x[g], y[g]) ){
                    isDiagonalInternal=false;
                    break;
                }
            }
        }
       return isDiagonalInternal;
    }
    /**
     * Returns false as soon as two edges between consecutive stored points cross by
     * isOverlappingLines, and true when none do. Each edge is compared with every later one, its
     * neighbour included; neighbours share a vertex, so they pass only if sameSide gives zero or
     * above there. The cost grows with the square of the point count.
     */
    public static boolean ArePolygonLinesOverlapping(double[] P){
         double[] x = new double[P.length/2];
         double[] y = new double[P.length/2];
        int j =0;
        for (int i = 0; i < P.length; i+=2) {
            x[j]=P[i];
            y[j]=P[i + 1];
            j++;
        }
        boolean watertight = true;
        int n = x.length;
        for (int i = 0; i < n-1; i++) {
             double ax = x[i]; double ay = y[i];
             double bx = x[i+1]; double by =  y[i+1];
            for (int j1 = i+1; j1 < n-1; j1++) {
                 double cx = x[j1]; double cy = y[j1];
                 double dx = x[j1+1]; double dy =  y[j1+1];
                if (isOverlappingLines(ax,ay,bx,by,cx,cy,dx,dy)){
                    return false;
                }
            }
        }
        return watertight;
    }
    /**
     * Both sameSide results must be strictly below zero; results of exactly zero, which
     * isLineIntersectingLine accepts, return false here.
     */
    public static boolean isOverlappingLines(double aX, double aY, double bX, double bY, double cX, double cY, double dX, double dY){

        double cp1 = sameSide(aX, aY, bX, bY, cX, cY, dX, dY);
        double cp2 = sameSide(cX, cY, dX, dY, aX, aY, bX, bY);
        if (cp1<0 && cp2<0){
            return true;
        } else {
            return false;
        }
    }
    public static List<PointF[]> triangulate(List<PointF> P){
        // Ear clipping on the caller's list: P is changed in place, one vertex removed per
        // triangle, so a copy must be passed to keep the outline.
        List<PointF[]> L = new ArrayList<>();
        int rotation=0;
         boolean find=true;
        // find records whether the last pass cut an ear; a pass that cuts none ends the outer
        // loop.
        while (find){
            find=false; //if find is not changed to true it means that is no more ears to find
            int j = 1; //index of the ear that we are testing

            while (P.size()>3 && rotation<=P.size()) {
                int n = P.size(); //size of the polygon
                // Only vertices 1..n-2 are tried, each as the tip of the triangle j-1, j, j+1, and
                // after every ear the scan restarts at 1; rotation counts the tests since the last
                // ear, and once it passes the point count the inner loop stops.
                for ( j = 1; j < n-1; j++) {
                    if (isPolygonDiagonalInternal(P, j-1, j+1)){ //check if the diagonal lies inside the polygon
                        find=true;
                        L.add(new PointF[]{P.get(j-1),P.get(j),P.get(j+1)}); //add the triangle -> 1 ear
                        P.remove(j); //remove the ear from the list
                        rotation=0;
                        break;
                    }
                    rotation+=1;
                }
            }

        }
        // The first three remaining points form the last triangle; fewer than three input points
        // throw IndexOutOfBoundsException here.
        L.add(new PointF[]{P.get(0),P.get(1),P.get(2)});
        return L;
    }

    public static float[] getBoundingBox(float[] coords){
          float x=coords[0];
          float y=coords[1];
          float xx=x;
          float yy=y;
         int j = 0;
         float[] bb = new float[4];
        for (int i = 2; i < coords.length; i++) {
            x = Math.min(x, coords[i]);
            xx= Math.max(xx, coords[i]);
            i+=1;
            y= Math.min(y, coords[i]);
            yy= Math.max(yy, coords[i]);
        }
        bb[j + 0] = x;
        bb[j + 1] = y;
        bb[j + 2] = xx;
        bb[j + 3] = yy;
        return bb;
    }

    /**
     * Returns {minX, minY, maxX, maxY}, seeded from the first point. The loop reads an x, then the
     * i += 1 inside moves to its y, so i walks whole pairs; an odd-length array throws on the last
     * y, and an empty one at coords[0].
     */
    public static double[] getBoundingBox(double[] coords){
         double x=coords[0];
         double y=coords[1];
         double xx=x;
         double yy=y;
         int j = 0;
         double[] bb = new double[4];
        for (int i = 2; i < coords.length; i++) {
            x = Math.min(x, coords[i]);
            xx= Math.max(xx, coords[i]);
            i+=1;
            y= Math.min(y, coords[i]);
            yy= Math.max(yy, coords[i]);
        }
        bb[j + 0] = x;
        bb[j + 1] = y;
        bb[j + 2] = xx;
        bb[j + 3] = yy;
        return bb;
    }

    /**
     * width and height serve as the x and y radii. nverts is the sweep rounded to whole degrees,
     * and step spreads it over nverts-1 gaps so both ends are hit. The sweep starts at endDegree
     * and subtracts, ending at endDegree minus the absolute difference, which is startDegree when
     * endDegree is larger. 0 to 90: 90 arc points plus the centre at both ends, 184 values.
     */
    public static double[] createCircleSector(double x,double y, double width, double height, double startDegree, double endDegree){
         double deltaAngle=Math.abs(endDegree - startDegree);
         double diameter=Math.max(width,height);
         int nverts=(int)Math.round(deltaAngle);
         double dist = Math.toRadians(deltaAngle);
         double step = dist/((double)nverts-1);
         // centre point, one point per degree, centre point again
         double[] coords = new double[(nverts*2)+4];
         double endRad = Math.toRadians(endDegree);
         double rotation = endRad;
        coords[0]=x;
        coords[1]=y;
        for (int i = 2; i < coords.length-2; i+=2) {
            double cx  =Math.cos(rotation)*width+x;
            double cy= Math.sin(rotation)*height+y;
            coords[i]=cx;
            coords[i+1]=cy;
            rotation -= step;
        }
        coords[coords.length-2]=x;
        coords[coords.length-1]=y;
        return coords;
    }
    /**
     * Same arc as createCircleSector without the centre points, so joining the last point to the
     * first closes along the chord; the first point is not repeated.
     */
    public static  double[] createCircleSegment( double x,  double y,  double width,  double height,  double startDegree, double endDegree){
         double deltaAngle=Math.abs(endDegree - startDegree);
         double diameter=Math.max(width,height);
         int nverts=(int)Math.round(deltaAngle);
         double dist = Math.toRadians(deltaAngle);
         double step = dist/((double)nverts-1);
         double[] coords = new double[(nverts*2)];
         double endRad = Math.toRadians(endDegree);
         double rotation = endRad;
        for (int i = 0; i < coords.length; i+=2) {
            double cx  =Math.cos(rotation)*width+x;
            double cy= Math.sin(rotation)*height+y;
            coords[i]=cx;
            coords[i+1]=cy;
            rotation -= step;
        }
        return coords;
    }
    /**
     * Uses the interleaved shoelace area; zero area counts as counter-clockwise, and
     * createRectangle's output, with negative area, gives false.
     */
    public static boolean isCounterClockWise( double[] v){
        double area = getPolygonArea(v);
        return area >= 0.0f; // counter clock wise -> true
    }
    /**
     * Reverses the point order while keeping each x,y pair together: {1,2,3,4,5,6} becomes
     * {5,6,3,4,1,2}. A closing copy of the first point stays at both ends.
     */
    public static  double[] reverseVertices( double[] v){
         double[] c = new double[v.length];
        int n = c.length;
        int j = 0;
        for (int i = 0; i < n; i+=2) {
            c[j+0] = v[v.length-i-2];
            c[j+1] = v[v.length-i-1];
            j+=2;
        }
        return c;
    }
    /**
     * Turns every point by angle degrees about center, then translates by move_v: points are
     * shifted so center is the origin, rotated with rotate, shifted back, then moved. Center
     * (1,0), angle 90, move (0,0) takes (2,0) to about (1,1).
     */
    public static  double[] moveVertices( double[] v,  double[] center,  double[] move_v,  double angle){
         double[] cc = new double[v.length];
         double[] c;
        for (int i = 0; i < v.length; i+=2) {
            cc[i]=v[i]-center[0];
            cc[i+1]=v[i+1]-center[1];
        }
        c=rotate(cc,angle);
        for (int i = 0; i < v.length; i+=2) {
            c[i]=center[0]+c[i];
            c[i+1]=center[1]+c[i+1];
        }
        for (int i = 0; i < v.length; i+=2) {
            c[i]=c[i]+move_v[0];
            c[i+1]=c[i+1]+move_v[1];
        }
        return c;
    }

    /**
     * Turns each x,y pair by angle degrees counter-clockwise about the origin through rotateZ,
     * with z left at 0; the i += 1 inside the loop steps to the y of each pair. A trailing
     * unpaired value is not rotated, and its slot in c stays 0.
     */
    public static  double[] rotate( double[] v,  double angle){
         double[] r = new double[3];
         double[] c = new double[v.length];
        int j=0;
        for (int i = 0; i < v.length-1; i++) {
            r[0]=v[i];
            i+=1;
            r[1]=v[i];
            r=rotateZ(r,angle);
            c[j]=r[0];
            c[j+1]=r[1];
            j+=2;
        }
        return c;
    }

    public static double[] createCross(double x, double y, double height, double length, double width){
        // 13 points, the last repeating the first. (x,y) is the lower-left corner of the vertical
        // bar, width wide and height tall; the horizontal bar, also width thick, is centred at
        // mid-height and spans length in total, reaching (length-width)/2 past each side. The
        // outline starts up the left side, so it runs clockwise with y up.
        double[] path = new double[26];
        double[] pt = {x+0,y+0};
        path[0]=pt[0];
        path[1]=pt[1];
        pt[0]=pt[0];
        pt[1]=y+(height-width)/2;
        path[2]=pt[0];
        path[3]=pt[1];
        pt[0]=x-(length-width)/2;
        pt[1]=y+(height-width)/2;
        path[4]=pt[0];
        path[5]=pt[1];
        pt[0]=x-(length-width)/2;
        pt[1]=y+(height+width)/2;
        path[6]=pt[0];
        path[7]=pt[1];
        pt[0]=x+0;
        pt[1]=y+(height+width)/2;
        path[8]=pt[0];
        path[9]=pt[1];
        pt[0]=x+0;
        pt[1]=y+height;
        path[10]=pt[0];
        path[11]=pt[1];
        pt[0]=x+width;
        pt[1]=y+height;
        path[12]=pt[0];
        path[13]=pt[1];
        pt[0]=x+width;
        pt[1]=y+(height+width)/2;
        path[14]=pt[0];
        path[15]=pt[1];
        pt[0]=(length-width)/2+(x+width);
        pt[1]=y+(height+width)/2;
        path[16]=pt[0];
        path[17]=pt[1];
        pt[0]=(length-width)/2+(x+width);
        pt[1]=y+(height-width)/2;
        path[18]=pt[0];
        path[19]=pt[1];
        pt[0]=x+width;
        pt[1]=y+(height-width)/2;
        path[20]=pt[0];
        path[21]=pt[1];
        pt[0]=x+width;
        pt[1]=y+0;
        path[22]=pt[0];
        path[23]=pt[1];
        pt[0]=x+0;
        pt[1]=y+0;
        path[24]=pt[0];
        path[25]=pt[1];
        return path;
    }

    // eight vertices (x,y,z) of a cube centred at the origin, size is half the edge length
    public static double[] createCube(double cx, double cy, double size){
        // Vertex order: the four corners at z = -size, taking x,y as (-,-), (+,-), (+,+), (-,+),
        // then the same four at z = +size.
        double[] edges = new double[8 * 3];
        double m = -size;
        edges[0] = m;
        edges[1] = m;
        edges[2] = m;
        edges[3] = size;
        edges[4] = m;
        edges[5] = m;
        edges[6] = size;
        edges[7] = size;
        edges[8] = m;
        edges[9] = m;
        edges[10] = size;
        edges[11] = m;
        edges[12] = m;
        edges[13] = m;
        edges[14] = size;
        edges[15] = size;
        edges[16] = m;
        edges[17] = size;
        edges[18] = size;
        edges[19] = size;
        edges[20] = size;
        edges[21] = m;
        edges[22] = size;
        edges[23] = size;
        return edges;
    }

    public static double[] createLaminatedProfileI(double xpos, double ypos, double height, double widthFlange, double heightFlange, double heightWeb, double widthWeb){
        return null;
    }

    /**
     * 13 points, clockwise from the lower-left corner (xpos, ypos), the last repeating the first.
     * The lower flange is widthLowerFlange by heightLowerFlange at the bottom, the web and upper
     * flange are centred on it, and the upper flange is heightFlange thick at the top of heightI.
     * Height 10, web 1, lower flange 6 by 1, upper flange 4 by 1: web from x+2.5 to x+3.5, upper
     * flange from x+1 to x+5.
     */
    public static  double[] createProfileI( double xpos,  double ypos,  double heightI,  double widthWeb,  double widthLowerFlange,  double heightLowerFlange,  double widthFlange,  double heightFlange){
         double[] carray = new double[13*2];
         double x0 = xpos + 0;
         double y0 = ypos + 0;
         double yLowerFlange = ypos + heightLowerFlange;
         double webLeft = xpos + (widthLowerFlange - widthWeb) / 2;
         double yTop = ypos + heightI;
         double yUpperFlange = yTop - heightFlange;
         double flangeOffset = widthLowerFlange - widthFlange;
         double flangeLeft = xpos + flangeOffset / 2;
         double flangeRight = flangeLeft + widthFlange;
         double webRight = xpos + (flangeOffset + widthFlange + widthWeb) / 2;
         double lowerRight = xpos + widthLowerFlange;
        carray[0] = x0;
        carray[1] = y0;
        carray[2] = x0;
        carray[3] = yLowerFlange;
        carray[4] = webLeft;
        carray[5] = yLowerFlange;
        carray[6] = webLeft;
        carray[7] = yUpperFlange;
        carray[8] = flangeLeft;
        carray[9] = yUpperFlange;
        carray[10] = flangeLeft;
        carray[11] = yTop;
        carray[12] = flangeRight;
        carray[13] = yTop;
        carray[14] = flangeRight;
        carray[15] = yUpperFlange;
        carray[16] = webRight;
        carray[17] = yUpperFlange;
        carray[18] = webRight;
        carray[19] = yLowerFlange;
        carray[20] = lowerRight;
        carray[21] = yLowerFlange;
        carray[22] = lowerRight;
        carray[23] = y0;
        carray[24] = x0;
        carray[25] = y0;
        return carray;
    }
    /**
     * Float twin with the same 13 points in the same order.
     */
    public static float[] createProfileI( float xpos,  float ypos,  float heightI,  float widthWeb,  float widthLowerFlange,  float heightLowerFlange,  float widthFlange,  float heightFlange){
         float[] carray = new float[13*2];
         float x0 = xpos + 0;
         float y0 = 0 + ypos;
         float yLowerFlange = heightLowerFlange + ypos;
         float webLeft = (widthLowerFlange - widthWeb) / 2 + xpos;
         float yTop = ypos + heightI;
         float yUpperFlange = yTop - heightFlange;
         float flangeOffset = widthLowerFlange - widthFlange;
         float flangeLeft = flangeOffset / 2 + xpos;
         float flangeRight = flangeLeft + widthFlange;
         float webRight = (flangeOffset + widthFlange + widthWeb) / 2 + xpos;
         float lowerRight = xpos + widthLowerFlange;
        carray[0] = x0;
        carray[1] = y0;
        carray[2] = x0;
        carray[3] = yLowerFlange;
        carray[4] = webLeft;
        carray[5] = yLowerFlange;
        carray[6] = webLeft;
        carray[7] = yUpperFlange;
        carray[8] = flangeLeft;
        carray[9] = yUpperFlange;
        carray[10] = flangeLeft;
        carray[11] = yTop;
        carray[12] = flangeRight;
        carray[13] = yTop;
        carray[14] = flangeRight;
        carray[15] = yUpperFlange;
        carray[16] = webRight;
        carray[17] = yUpperFlange;
        carray[18] = webRight;
        carray[19] = yLowerFlange;
        carray[20] = lowerRight;
        carray[21] = yLowerFlange;
        carray[22] = lowerRight;
        carray[23] = y0;
        carray[24] = x0;
        carray[25] = y0;
        return carray;
    }

    /**
     * 7 points, clockwise from (xpos, ypos): a vertical leg height tall and a horizontal leg
     * flange long, both web thick, meeting at the lower-left corner.
     */
    public static  double[] createProfileL( double xpos,  double ypos,  double height,  double flange,  double web){
        double[] carray = new double[7 * 2];
        double x0 = xpos + 0;
        double y0 = 0 + ypos;
        double yTop = ypos + height;
        double xWeb = xpos + web;
        double yWeb = ypos + web;
        double xFlange = xpos + flange;
        carray[0]=x0;
        carray[1]=y0;
        carray[2]=x0;
        carray[3]=yTop;
        carray[4]=xWeb;
        carray[5]=yTop;
        carray[6]=xWeb;
        carray[7]=yWeb;
        carray[8]=xFlange;
        carray[9]=yWeb;
        carray[10]=xFlange;
        carray[11]=y0;
        carray[12]=x0;
        carray[13]=y0;
        return carray;
    }
    /**
     * 9 points, clockwise. (xpos, ypos) is the lower-left corner of the web, widthWeb wide; the
     * flange, heightFlange thick at the top of heightT, overhangs (widthFlange-widthWeb)/2 on each
     * side.
     */
    public static  double[] createProfileT( double xpos,  double ypos,  double heightT,  double widthWeb,  double widthFlange,  double heightFlange){
         double[] carray = new double[9*2];
         double x0 = xpos + 0;
         double y0 = ypos + 0;
         double yTop = ypos + heightT;
         double yFlange = yTop - heightFlange;
         double overhang = (widthFlange - widthWeb) / 2;
         double flangeLeft = xpos - overhang;
         double webRight = xpos + widthWeb;
         double flangeRight = overhang + webRight;
        carray[0] = x0;
        carray[1] = y0;
        carray[2] = x0;
        carray[3] = yFlange;
        carray[4] = flangeLeft;
        carray[5] = yFlange;
        carray[6] = flangeLeft;
        carray[7] = yTop;
        carray[8] = flangeRight;
        carray[9] = yTop;
        carray[10] = flangeRight;
        carray[11] = yFlange;
        carray[12] = webRight;
        carray[13] = yFlange;
        carray[14] = webRight;
        carray[15] = y0;
        carray[16] = x0;
        carray[17] = y0;
        return carray;
    }
    /**
     * 9 points, clockwise: a channel open to the right, with its back at xpos, flanges flange
     * long, and every wall web thick.
     */
    public static  double[] createProfileU( double xpos,  double ypos,  double height,  double flange,  double web){
         double[] carray = new double[9*2];
         double x0 = xpos + 0;
         double y0 = 0 + ypos;
         double yTop = height + ypos;
         double xRight = flange + xpos;
         double yInnerTop = yTop - web;
         double xInner = xpos + web;
         double yInnerBottom = ypos + web;
        carray[0] = x0;
        carray[1] = y0;
        carray[2] = x0;
        carray[3] = yTop;
        carray[4] = xRight;
        carray[5] = yTop;
        carray[6] = xRight;
        carray[7] = yInnerTop;
        carray[8] = xInner;
        carray[9] = yInnerTop;
        carray[10] = xInner;
        carray[11] = yInnerBottom;
        carray[12] = xRight;
        carray[13] = yInnerBottom;
        carray[14] = xRight;
        carray[15] = y0;
        carray[16] = x0;
        carray[17] = y0;
        return carray;
    }
    /**
     * 9 points, clockwise from the lower-left corner of a vertical web thickness wide. The upper
     * flange runs left and the lower flange right, each (widthFlange+thickness)/2 wide including
     * the web, so xRight - xLeft equals widthFlange.
     */
    public static  double[] createProfileZ( double xpos,  double ypos,  double height,  double widthFlange,  double thickness){
        double[] carray = new double[9*2];
         double x0 = xpos + 0;
         double y0 = ypos + 0;
         double yTop = ypos + height;
         double yUpper = yTop - thickness;
         double xLeft = xpos - (widthFlange - thickness) / 2;
         double xWeb = xpos + thickness;
         double yLower = ypos + thickness;
         double xRight = (widthFlange + thickness) / 2 + xpos;
        carray[0] = x0;
        carray[1] = y0;
        carray[2] = x0;
        carray[3] = yUpper;
        carray[4] = xLeft;
        carray[5] = yUpper;
        carray[6] = xLeft;
        carray[7] = yTop;
        carray[8] = xWeb;
        carray[9] = yTop;
        carray[10] = xWeb;
        carray[11] = yLower;
        carray[12] = xRight;
        carray[13] = yLower;
        carray[14] = xRight;
        carray[15] = y0;
        carray[16] = x0;
        carray[17] = y0;
        return carray;
    }

// createRectangle

    public static  double[] createRectangle( double xpos,  double ypos,  double width,  double height){
         // 5 points starting at (xpos, ypos) and going up the left side first, so the outline is
         // clockwise with y up: createRectangle(0,0,2,4) has shoelace area -8 while its moments
         // come out positive.
         double[] carray = new double[(4+1)*2];
        carray[0] = xpos;
        carray[1] = ypos;
        carray[2] = xpos;
        carray[3] = ypos+height;
        carray[4] = xpos+width;
        carray[5] = height+ypos;
        carray[6] = xpos+width;
        carray[7] = ypos;
        carray[8] = xpos;
        carray[9] = ypos;
        return carray;
    }

    /**
     * Float twin with the same clockwise order.
     */
    public static  float[] createRectangle( float xpos,  float ypos,  float width,  float height){
         float[] carray = new float[(4+1)*2];
        carray[0] = xpos;
        carray[1] = ypos;
        carray[2] = xpos;
        carray[3] = ypos+height;
        carray[4] = xpos+width;
        carray[5] = height+ypos;
        carray[6] = xpos+width;
        carray[7] = ypos;
        carray[8] = xpos;
        carray[9] = ypos;
        return carray;
    }

    public static double getTrapezeArea( double a,  double b,  double h){
         double area=0;
        area=(a+b)*h/2;
        return area;
    }

    public static float getTrapezeArea( float a,  float b,  float h){
         float area=0;
        area=(a+b)*h/2;
        return area;
    }
    /**
     * top is the edge lying at y, from x to x+top, and bottom the edge at y+height, centred over
     * it. The order goes up the left leg first, so it is clockwise with y up; 5 points, the last
     * repeating the first.
     */
    public static  double[] createTrapeze( double x, double y, double top, double bottom, double height){
        double[] coords = new double[10];
        coords[0]=x;
        coords[1]=y;
        coords[2]=x+(top-bottom)/2;
        coords[3]=y+height;
        coords[4]=x+top-(top-bottom)/2;
        coords[5]=y+height;
        coords[6]=x+top;
        coords[7]=y;
        coords[8]=x;
        coords[9]=y;
        return coords;
    }

    public static float[] createTrapeze( float x, float y, float top, float bottom, float height){
        float[] coords = new float[10];
        coords[0]=x;
        coords[1]=y;
        coords[2]=x+(top-bottom)/2;
        coords[3]=y+height;
        coords[4]=x+top-(top-bottom)/2;
        coords[5]=y+height;
        coords[6]=x+top;
        coords[7]=y;
        coords[8]=x;
        coords[9]=y;
        return coords;
    }

    /**
     * Isosceles: base from (x,y) to (x+triWidth,y), apex centred at y+triHeight; clockwise with y
     * up, 4 points closing on the first.
     */
    public static  double[] createTriangle( double x, double y, double triWidth, double triHeight){
        double[] shape = {
                x,          y,
                x+triWidth/2, y+triHeight,
                x+triWidth, y,
                x,          y
        };
        return shape;
    }
    public static  float[] createTriangle( float x, float y, float triWidth, float triHeight){
        float[] shape = {
                x,          y,
                x+triWidth/2, y+triHeight,
                x+triWidth, y,
                x,          y
        };
        return shape;
    }
    /**
     * Returns 0 when either argument is 0, so a zero denominator gives 0 rather than infinity or
     * NaN; getAngleOfPrincipalAxis depends on this.
     */
    public static double divide( double a, double b){
        if ((b==0) || (a==0)){
            return 0f;
        }
        return (a/b);
    }
    /**
     * Only a zero b is special-cased; 0/b is already 0 for any nonzero b.
     */
    public static float divide( float a, float b){
        if ((b==0)){
            return 0f;
        }
        return (a/b);
    }

    /**
     * Fits a*x*x + b*x + c through (x1,y1), (x2,y2), (x3,y3) and returns its vertex.
     * (0,3),(1,2),(2,3) give a=1, b=-2, c=3 and vertex (1,2). Repeated x values make denom 0, and
     * collinear points make a 0.
     */
    public static  double[] getParabolaVertex( double x1, double y1, double x2, double y2, double x3, double y3){
         double denom = (x1-x3)*(x1-x2)*(x2-x3);
         double a = ((y2-y1)*x3+(y1-y3)*x2+(y3-y2)*x1) / denom;
         double b = (x3*x3*(y1-y2)+x2*x2*(y3-y1)+x1*x1*(y2-y3)) / denom;
         double c = ((x2*x3)*(x2-x3)*y1+(x3*x1)*(x3-x1)*y2+(x1*x2)*(x1-x2)*y3) / denom;
        double vx = -b/(2*a);
        double vy = c-(b*b)/(a*4);
        return new double[]{vx,vy};
    }

    /**
     * Straight line through (x0,y0) and (x1,y1) evaluated at x, which may lie outside that span:
     * (0,10),(4,30) at x 1 gives 15. Equal x0 and x1 return the mean of y0 and y1.
     */
    public static double linearInterpolation( double x0, double x1, double y0, double y1, double x){
        if (x1 != x0){
            return y0+(x-x0)*(y1-y0)/(x1-x0);
        }
        return (y0+y1)/2;
    }

    public static float linearInterpolation( float x0, float x1, float y0, float y1, float x){
        if (x1 != x0){
            return y0+(x-x0)*(y1-y0)/(x1-x0);
        }
        return (y0+y1)/2;
    }

    /**
     * Returns -1 only for negative values and NaN; zero and -0.0 both give 1.
     */
    public static int sign( double value){
        return (value != 0 && !(value > 0)) ? -1 : 1;
    }

}
