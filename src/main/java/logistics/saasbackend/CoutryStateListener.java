/*
 * Callback for choosing a country, state or city, where the type constants 1, 2 and 3 tag which
 * level a selection belongs to.
 */
package logistics.saasbackend;

import logistics.saasbackend.api.models.CityDatum;
import logistics.saasbackend.api.models.LocationModel;
import logistics.saasbackend.api.models.StateDatum;

public interface CoutryStateListener
{int TYPE_COUNTRY = 1;
    int TYPE_STATES = 2;
    int TYPE_CITIES = 3;

    void onLocationSelected(int type, LocationModel locationModel);
    void onCountryselected(int type, LocationModel countrymodel);
    void onstateslected(int type, StateDatum selectedState);
    void onCitiesSelected(int type, CityDatum selectedCity);
}
