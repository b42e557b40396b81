/*
 * Orders cities by sortLetters while forcing "#" to the end; two "#" entries compare equal.
 */
package cityselector.sort;

import java.util.Comparator;

import cityselector.CityModel;

/** Orders cities by their section letter, with "#" after "Z". */
public class PinyinComparator implements Comparator<CityModel.CityInfo> {

    @Override
    public int compare(CityModel.CityInfo a, CityModel.CityInfo b) {
        boolean aOther = "#".equals(a.getSortLetters());
        boolean bOther = "#".equals(b.getSortLetters());
        if (aOther || bOther) {
            // Plain compareTo would put "#" (code 35) before "A" (65), so "#" is handled first.
            return aOther == bOther ? 0 : aOther ? 1 : -1;
        }
        return a.getSortLetters().compareTo(b.getSortLetters());
    }
}
