/*
 * Shows a weather screen fed by a WeatherViewModel that it shares with the host activity.
 * onViewCreated registers three observers. Location results set the title. Forecast results fill
 * the current conditions, the hourly RecyclerView and the daily rows. Hurricane values are stored
 * in a field and shown on a card and on an embedded Google map. The map and the hurricane can
 * arrive in either order, and whichever comes second draws through drawHurricaneOnMap. The Celsius
 * preference is read on each successful forecast update, and the options menu toggles it and then
 * asks the view model to refresh.
 */
package com.belmerix.launcher3.weather

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.TooltipCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.belmerix.common_library.R
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.launcher3.weather.view.material.MaterialWeatherView
import com.belmerix.launcher3.weather.vm.WeatherViewModel
import com.belmerix.weather.api.model.DailyData
import com.belmerix.weather.api.model.DataPoint
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.api.model.OneCallForecast

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import app.categories.Logger
import app.categories.TemperatureConverter
import app.categories.TemperatureUtils
import app.core.getSettings
/**
 * SetTextI18n is suppressed class-wide because many TextView strings here are built by
 * concatenation, such as a number followed by "°".
 */
@SuppressLint("SetTextI18n")
class WeatherForecastFragment : Fragment(), OnMapReadyCallback {
    /**
     * Latest value from viewModel.hurricane. The map drawing, the info card and both click
     * handlers read it, so it must be assigned before they run.
     */
    private var hurricane: HurricaneResponse.Hurricane? = null
    /**
     * Stays null until onMapReady. While null, hurricane updates only refresh the card, and
     * onMapReady draws the stored hurricane later.
     */
    private var googleMap: GoogleMap? = null

    /**
     * Store and factory both come from the host activity, so fragments in the same activity share
     * one WeatherViewModel and it outlives this fragment's view. The activity's creation extras go
     * with them: Hilt's factory needs them, and this fragment-ktx's createViewModelLazy passes none.
     */
    private val viewModel: WeatherViewModel by ViewModelLazy(
        WeatherViewModel::class,
        FragmentStoreProvider(this),
        FragmentFactoryProvider(this),
        { requireActivity().defaultViewModelCreationExtras }
    )

    /**
     * Abbreviated weekday for daily rows, for example "Mon" in an English locale. The locale is
     * captured when the fragment is constructed.
     */
    private val dayFormat = SimpleDateFormat("EEE", Locale.getDefault())
    /**
     * Month/day without zero padding, for example 3/7 for March 7.
     */
    private val dateFormat = SimpleDateFormat("M/d", Locale.getDefault())

    /**
     * Runs from onMapReady and on each hurricane change once the map exists. Listeners are
     * reinstalled on every call, replacing the previous ones.
     */
    private fun drawHurricaneOnMap(googleMap: GoogleMap) {
        try {
            googleMap.uiSettings.isMapToolbarEnabled = false

            // Set explicitly on each draw, so the map always shows the normal map type.
            googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL

            // A marker is added only when both coordinates are present. The anchor (.5, .5)
            // centers the icon on the storm position.
            hurricane?.currentPosition?.loc?.let { loc ->
                if (loc.lat != null && loc.long != null) {
                    googleMap.addMarker(
                        MarkerOptions()
                            .position(LatLng(loc.lat!!, loc.long!!))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.hurricane_icon))
                            .anchor(.5F, .5F)
                    )
                }
            }

            // Only the first ring, coordinates[0], becomes the polygon. Entries that are not
            // exactly two numbers are skipped. For example, [-80.1, 25.7] becomes LatLng(25.7,
            // -80.1).
            hurricane?.errorCones?.coordinates?.let { coordinates ->
                if (coordinates.isNotEmpty()) {
                    val polygonOptions = PolygonOptions()
                        .fillColor(0x7FFF0000)
                        .strokeWidth(5F)

                    // coordinates come as [longitude, latitude] pairs
                    coordinates[0].forEach {
                        if (it.size == 2) {
                            polygonOptions.add(LatLng(it[1].toDouble(), it[0].toDouble()))
                        }
                    }

                    googleMap.addPolygon(polygonOptions)
                }
            }

            // Tapping anywhere on the map opens HurricaneMapActivity for the current hurricane.
            // The tapped position is not used.
            googleMap.setOnMapClickListener {
                openHurricaneMapOnClick(it)
            }

            // Zooming waits for the map-loaded callback because a newLatLngBounds update without
            // explicit size needs the map view already laid out. The callback runs later, outside
            // this try block.
            googleMap.setOnMapLoadedCallback {
                zoomToBoundingBox(googleMap)
            }
        } catch (e: Exception) {
            // Any exception while drawing is logged and not rethrown, so the map can be left
            // partly drawn.
            Logger.instance.error("error centering map: ${e.message}")
        }
    }

    private fun openHurricaneMapOnClick(latLng: LatLng) {
        startActivity(
            HurricaneMapActivity.newIntent(
                requireActivity(),
                hurricane!!
            )
        )
    }

    /**
     * The bounding box must hold exactly four values: the first pair becomes the southwest corner,
     * the second the northeast. LatLngBounds throws if the southwest latitude exceeds the
     * northeast one.
     */
    private fun zoomToBoundingBox(googleMap: GoogleMap) {
        hurricane?.profile?.boundingBox?.let {
            if (it.size == 4) {
                val bounds = LatLngBounds(
                    LatLng(it[0].toDouble(), it[1].toDouble()),
                    LatLng(it[2].toDouble(), it[3].toDouble())
                )

                // Padding 0 fits the box edge to edge.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0))
            }
        }
    }

    /**
     * Builds one daily row for daily_container. It is inflated with no parent, so layout params
     * come from the later addView.
     */
    private fun createDailyView(data: DailyData, convertTemp: Boolean): View {
        val dayView = View.inflate(requireActivity(), com.home.recipes.food.drink.R.layout.fragment_weather_daily_forecast_item, null)
        dayView.findViewById<TextView>(com.home.recipes.food.drink.R.id.daily_day)?.apply {
            // A missing dateTime falls back to 0, which DateFormat formats as the epoch instant.
            text = dayFormat.format(data.dateTime ?: 0)
        }

        dayView.findViewById<TextView>(com.home.recipes.food.drink.R.id.daily_date)?.apply {
            text = dateFormat.format(data.dateTime ?: 0)
        }

        dayView.findViewById<ImageView>(com.home.recipes.food.drink.R.id.daily_icon)?.apply {
            // Only the first weather entry is used. A missing condition id becomes 0 for
            // WeatherIconMapper.
            setImageResource(
                WeatherIconMapper.getIconResource(
                    data.weatherList?.get(0)?.conditionId ?: 0,
                    data.weatherList?.get(0)?.iconCode
                )
            )
        }

        dayView.findViewById<TextView>(com.home.recipes.food.drink.R.id.daily_conditions)?.apply {
            text = data.weatherList?.get(0)?.moreInfo?.capitalize(Locale.getDefault())
        }

        dayView.findViewById<TextView>(com.home.recipes.food.drink.R.id.daily_temps)?.apply {
            text =
                "${data.tempData?.tempMax?.let { if (convertTemp) TemperatureConverter.convert(TemperatureUtils.round(it)) else TemperatureUtils.round(it) } ?: "-"}° / " +
                        "${data.tempData?.tempMin?.let { if (convertTemp) TemperatureConverter.convert(TemperatureUtils.round(it)) else TemperatureUtils.round(it) } ?: "-"}°"
        }

        return dayView
    }

    private fun updateLocationTitle(
        rootView: View,
        fragment: WeatherForecastFragment,
        result: LocationResult?
    ) {
        Logger.instance.debug("onViewCreated: location changed")
        // For locality "Miami" and adminArea "FL", the title is "Miami, FL". An empty or null
        // adminArea leaves only the locality. A null result or address falls back to
        // R.string.current_conditions.
        rootView.findViewById<TextView>(com.home.recipes.food.drink.R.id.currently_title)?.text =
            result?.toAddress()?.let { address ->
                if (address.adminArea?.isNotEmpty() == true) "${address.locality}, ${address.adminArea}" else address.locality
            } ?: fragment.getString(R.string.current_conditions)
    }

    private fun updateForecastView(
        rootView: View,
        fragment: WeatherForecastFragment,
        result: Result<OneCallForecast>
    ) {
        Logger.instance.debug("onViewCreated: forecast changed")
        // The refresh spinner and the progress bar are cleared before the result is checked, so
        // they stop on failure as well as on success.
        rootView.findViewById<SwipeRefreshLayout>(com.home.recipes.food.drink.R.id.refresh_layout)?.isRefreshing = false

        rootView.findViewById<View>(R.id.progress_bar)?.visibility = View.GONE

        val forecast = result.getOrNull()
        if (result.isFailure || forecast == null) {
            Logger.instance.error("onViewCreated: error. ${result.exceptionOrNull()?.message}")

            // A visible list_container means an earlier load succeeded, so that content is kept
            // and only a toast is shown. On a first failure, the empty layout is shown instead.
            if (rootView.findViewById<View>(com.home.recipes.food.drink.R.id.list_container)?.isVisible == true) {
                // already have data, toast only
                Toast.makeText(requireActivity(), R.string.network_unavailable, Toast.LENGTH_LONG)
                    .show()
            } else {
                // no content, show empty screen
                rootView.findViewById<View>(com.home.recipes.food.drink.R.id.empty_layout)?.visibility = View.VISIBLE
            }

            return
        }

        // Clears any empty screen left by an earlier failure.
        rootView.findViewById<View>(com.home.recipes.food.drink.R.id.empty_layout)?.visibility = View.GONE

        rootView.findViewById<MaterialWeatherView>(com.home.recipes.food.drink.R.id.weather_view)?.apply {
            setDrawable(true)

            // map the condition id to the view's weather kind
            forecast.currentData?.let { data ->
                data.weatherList?.get(0)?.let { item ->
                    setWeather(
                        when (item.conditionId) {
                            in 200..299 -> 11
                            in 300..399 -> 4
                            in 500..599 -> 4
                            // In a when, the first matching branch wins, so the exact ids 611 and
                            // 781 must precede their surrounding ranges. 611 gives 6 rather than
                            // 5, and 781 gives 12 rather than 9. Ids such as 800 fall through to
                            // 1.
                            611 -> 6
                            in 600..699 -> 5
                            781 -> 12
                            in 700..799 -> 9
                            in 801..802 -> 2
                            in 803..804 -> 3
                            else -> 1
                        }, item.iconCode?.endsWith("d") == true, null
                    )
                }
            } ?: run {
                // With no current data, the day flag comes from the device clock: hours 7 to 19
                // inclusive count as day. 19:45 gives hour 19, which is day, and 20:00 is not.
                val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                setWeather(1, hour in 7..19, null)
            }
        }

        // The unit is re-read on each successful update, so a menu toggle followed by refresh
        // redraws every temperature in the chosen unit.
        val convertTemp = fragment.requireActivity().getSettings().getBoolean("pref_useCelsius", false)
        rootView.findViewById<TextView>(com.home.recipes.food.drink.R.id.currently_temperature_symbol)?.text =
            if (convertTemp) "°C" else "°F"

        forecast.currentData?.let { data ->
            rootView.findViewById<TextView>(com.home.recipes.food.drink.R.id.currently_temperature)?.apply {
                // The temperature is rounded first, then converted when needed. A missing temp
                // leaves the text empty.
                text =
                    data.temp?.let {
                        if (convertTemp) TemperatureConverter.convert(
                            TemperatureUtils.round(
                                it
                            )
                        ) else TemperatureUtils.round(it)
                    }?.toString() ?: ""
            }
            rootView.findViewById<TextView>(com.home.recipes.food.drink.R.id.currently_feels_like_temperature)?.apply {
                text =
                    "${data.feelsLike?.let { if (convertTemp) TemperatureConverter.convert(
                        TemperatureUtils.round(
                            it
                        )
                    ) else TemperatureUtils.round(it) }?.toString() ?: ""}°"
            }

            // Humidity goes through the same rounding helper and gets a "%" suffix. When missing,
            // only "%" remains.
            rootView.findViewById<TextView>(com.home.recipes.food.drink.R.id.currently_humidity)?.apply {
                text =
                    "${data.humidity?.let { TemperatureUtils.round(it).toString() } ?: ""}%"
            }

            // The first weather entry supplies both the condition text and the icon for the
            // current block.
            data.weatherList?.let { weatherList ->
                weatherList.first()?.let {
                    rootView.findViewById<TextView>(com.home.recipes.food.drink.R.id.currently_conditions)?.apply {
                        text = it.moreInfo?.capitalize(Locale.getDefault())
                    }
                    rootView.findViewById<ImageView>(com.home.recipes.food.drink.R.id.currently_icon)?.apply {
                        setImageResource(
                            WeatherIconMapper.getIconResource(
                                it.conditionId ?: 0,
                                it.iconCode
                            )
                        )
                    }
                }
            }
        }

        // A new HourlyAdapter is set on every update because the adapter captures convertTemp and
        // the list at construction.
        forecast.hourlyList?.let {

            it.toList()?.let {

                rootView.findViewById<RecyclerView>(com.home.recipes.food.drink.R.id.hourly_recycler_view)?.apply {
                    adapter =
                        HourlyAdapter(requireActivity(), it, convertTemp)
                }
            }
        }

        forecast.dailyList?.let {

            val dailyList = it.toList()
            if (dailyList.isNotEmpty()) {

                // High and low for today come from the first daily entry rather than from
                // currentData.
                dailyList.first()?.let { data ->
                    data.tempData?.let { tempData ->
                        rootView.findViewById<TextView>(com.home.recipes.food.drink.R.id.currently_high_temperature)
                            ?.apply {
                                text =
                                    "${tempData.tempMax?.let { if (convertTemp) TemperatureConverter.convert(
                                        TemperatureUtils.round(
                                            it
                                        )
                                    ) else TemperatureUtils.round(it) }?.toString() ?: ""}°"
                            }

                        rootView.findViewById<TextView>(com.home.recipes.food.drink.R.id.currently_low_temperature)
                            ?.apply {
                                text =
                                    "${tempData.tempMin?.let { if (convertTemp) TemperatureConverter.convert(
                                        TemperatureUtils.round(
                                            it
                                        )
                                    ) else TemperatureUtils.round(it) }?.toString() ?: ""}°"
                            }
                    }
                }

                // the first day is shown as today's forecast, the rest go to the list
                dailyList.subList(1, dailyList.lastIndex + 1).let {
                    // With, say, 8 days, subList(1, 8) yields 7 rows. With one day the sublist is
                    // empty, and daily_container keeps its previous rows.
                    if (it.isNotEmpty()) {
                        rootView.findViewById<LinearLayout>(com.home.recipes.food.drink.R.id.daily_container)
                            ?.apply {
                                // Clearing first stops rows from piling up across repeated
                                // updates.
                                removeAllViews()

                                it.forEach {
                                    addView(createDailyView(it, convertTemp))
                                }
                            }
                    }
                }
            }
        }

        (rootView.findViewById<ViewGroup>(com.home.recipes.food.drink.R.id.list_container))?.let {
            // Every child except hurricane_container is shown. That card's visibility belongs to
            // updateHurricaneInfo, which shows it only while a hurricane is set.
            for (v in it.children) {
                if (v.id != com.home.recipes.food.drink.R.id.hurricane_container) {
                    v.isVisible = true
                }
            }

            it.isVisible = true
            // Requests an animated transition for this container's layout changes.
            TransitionManager.beginDelayedTransition(it)
        }
    }

    /**
     * The passed fragment is always this instance, taken from the observer in onViewCreated.
     */
    private fun onHurricaneChanged(
        fragment: WeatherForecastFragment,
        newHurricane: HurricaneResponse.Hurricane?
    ) {
        // Assigned first so that drawHurricaneOnMap and updateHurricaneInfo both read the new
        // value. A null value only hides the card.
        fragment.hurricane = newHurricane
        fragment.googleMap?.let {
            fragment.drawHurricaneOnMap(it)
        }
        fragment.updateHurricaneInfo()
    }

    /**
     * Reads the view through view?, so nothing happens without a view. Any exception is logged
     * rather than thrown.
     */
    private fun updateHurricaneInfo() {
        try {
            hurricane?.currentPosition?.let { currentPosition ->
                currentPosition.details?.let { details ->
                    view?.findViewById<TextView>(com.home.recipes.food.drink.R.id.storm_name)?.apply {
                        text = details.stormName
                    }

                    view?.findViewById<TextView>(com.home.recipes.food.drink.R.id.movement)?.apply {
                        // Speed is truncated by toInt. Direction "NW" with 12.7 gives "NW @ 12
                        // MPH". Missing movement leaves the blanks, as in " @  MPH".
                        text = "${details.movement?.direction ?: ""} @ ${
                            details.movement?.let {
                                it.speedMPH.toInt().toString()
                            } ?: ""
                        } MPH"
                    }

                    view?.findViewById<TextView>(com.home.recipes.food.drink.R.id.max_wind)?.apply {
                        text = "${details.windSpeedMPH.toInt()} MPH"
                    }

                    view?.findViewById<TextView>(com.home.recipes.food.drink.R.id.pressure)?.apply {
                        // String.format uses the default locale, so 29.5 becomes "29.50 IN", or
                        // "29,50 IN" in locales with a comma decimal separator.
                        text = String.format("%.2f IN", details.pressureIN)
                    }
                }

                view?.findViewById<TextView>(com.home.recipes.food.drink.R.id.timestamp)?.apply {
                    // timestamp is in seconds
                    text = currentPosition.timestamp?.let {
                        // Converted to milliseconds for DateUtils, giving text such as "5 minutes
                        // ago" relative to now.
                        DateUtils.getRelativeTimeSpanString(it * DateUtils.SECOND_IN_MILLIS)
                    } ?: ""
                }
            }

            view?.findViewById<View>(com.home.recipes.food.drink.R.id.hurricane_container)?.apply {
                // The listener is reattached on each update. It reads the hurricane field when
                // tapped, not the value current at this call.
                setOnClickListener(::onHurricaneClick)
                // Hidden (so neither the card nor its map can be tapped) while no storm is active.
                isVisible = hurricane != null
            }
        } catch (e: Exception) {
            Logger.instance.error("Error setting hurricane info, ${e.message}")
        }
    }

    private fun onHurricaneClick(view: View) {
        startActivity(HurricaneMapActivity.newIntent(requireActivity(), hurricane!!))
    }

    /**
     * Binds hourly rows from a fixed list. The unit flag is fixed at construction, so a unit
     * change needs a new adapter.
     */
    class HourlyAdapter(context: Context, private val dataPoints: List<DataPoint>, private val useCelsius: Boolean) : RecyclerView.Adapter<HourlyAdapter.HourlyViewHolder>() {
        /**
         * Formats hours in 12-hour form, for example 15:00 as "3 PM" in an English locale.
         */
        private val hourFormat = SimpleDateFormat("h aa", Locale.getDefault())
        private val inflater: LayoutInflater = LayoutInflater.from(context)

        /**
         * The views are looked up once per holder. The !! makes a layout missing any of these ids
         * fail when the holder is created.
         */
        class HourlyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val iconView: ImageView = itemView.findViewById<ImageView>(android.R.id.icon)!!
            val dateView: TextView = itemView.findViewById<TextView>(R.id.date)!!
            val temperatureView: TextView = itemView.findViewById<TextView>(com.home.recipes.food.drink.R.id.temperature)!!

        }

        /**
         * Inflates with the parent for layout params, but attachToRoot false because RecyclerView
         * attaches the item itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourlyViewHolder {
            val view = inflater.inflate(com.home.recipes.food.drink.R.layout.fragment_weather_hourly_forecast_item, parent, false)
            return HourlyViewHolder(view)
        }

        override fun onBindViewHolder(holder: HourlyViewHolder, position: Int) {
            // Uses the first weather entry of the data point, with condition id 0 when it is
            // missing.
            holder.iconView.setImageResource(
                WeatherIconMapper.getIconResource(
                    dataPoints[position].weatherList?.get(
                        0
                    )?.conditionId ?: 0, dataPoints[position].weatherList?.get(0)?.iconCode)
            )

            holder.dateView.text = hourFormat.format(dataPoints[position].dateTime ?: 0)
            // A rounded temperature, converted when useCelsius is true. A missing value shows
            // "-°".
            holder.temperatureView.text =
                "${dataPoints[position].temp?.let { if (useCelsius) TemperatureConverter.convert(
                    TemperatureUtils.round(
                        it
                    )
                ) else TemperatureUtils.round(it) } ?: "-"}°"
        }

        override fun getItemCount(): Int = dataPoints.size
    }

    /**
     * Options-menu callbacks only reach this fragment after setHasOptionsMenu(true).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.home.recipes.food.drink.R.layout.fragment_weather_forecast, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(com.home.recipes.food.drink.R.menu.fragment_weather_forecast, menu)
    }

    /**
     * The isAdded guard skips work when the async callback arrives after the fragment left its
     * activity, where requireActivity would throw. The initializer runs before drawing because
     * BitmapDescriptorFactory needs it.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        if (isAdded) {
            MapsInitializer.initialize(requireActivity())
            this.googleMap = googleMap
            drawHurricaneOnMap(googleMap)
        }
    }

    /**
     * Only the two unit items are consumed. Each stores whether Celsius was chosen, invalidates
     * the menu so onPrepareOptionsMenu moves the check mark, and triggers a refresh whose forecast
     * emission redraws the temperatures.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == com.home.recipes.food.drink.R.id.unit_fahrenheit || item.itemId == com.home.recipes.food.drink.R.id.unit_celsius) {
            requireActivity().getSettings().let { preferences ->
                preferences.putBoolean("pref_useCelsius", item.itemId == com.home.recipes.food.drink.R.id.unit_celsius)
            }

            requireActivity().invalidateOptionsMenu()

            viewModel.refresh()

            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs after invalidateOptionsMenu as well as on first display, so the checked item always
     * matches the stored preference, which defaults to Fahrenheit.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        if (requireActivity().getSettings().getBoolean("pref_useCelsius", false)) {
            menu.findItem(com.home.recipes.food.drink.R.id.unit_celsius)?.isChecked = true
        } else {
            menu.findItem(com.home.recipes.food.drink.R.id.unit_fahrenheit)?.isChecked = true
        }
    }

    /**
     * The MapView needs onCreate with the saved state before the other forwarded lifecycle calls.
     * getMapAsync later delivers the map to onMapReady.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pull-to-refresh only asks the view model to reload. The spinner stops in
        // updateForecastView.
        view.findViewById<SwipeRefreshLayout>(com.home.recipes.food.drink.R.id.refresh_layout)?.setOnRefreshListener {
            refreshForecast(this)
        }

        view.findViewById<MapView>(com.home.recipes.food.drink.R.id.map_view)?.apply {
            onCreate(savedInstanceState)
            getMapAsync(this@WeatherForecastFragment)
        }

        // These tooltips label the high, low, feels-like and humidity values on long-press or
        // hover.
        view.findViewById<View>(com.home.recipes.food.drink.R.id.currently_high_temperature_layout)?.apply {
            TooltipCompat.setTooltipText(this@apply,
                getString(R.string.currently_temperature_high_label))
        }

        view.findViewById<View>(com.home.recipes.food.drink.R.id.currently_low_temperature_layout)?.apply {
            TooltipCompat.setTooltipText(this@apply,
                getString(R.string.currently_temperature_low_label))
        }

        view.findViewById<View>(com.home.recipes.food.drink.R.id.currently_feels_like_temperature_layout)?.apply {
            TooltipCompat.setTooltipText(this@apply,
                getString(R.string.currently_feels_like_label))
        }

        view.findViewById<View>(com.home.recipes.food.drink.R.id.currently_humidity)?.apply {
            TooltipCompat.setTooltipText(this@apply,
                getString(R.string.currently_humidity_label))
        }

        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again with the next view. LiveData then redelivers its latest values
        // and redraws the new view.
        viewModel.hurricane.observe(viewLifecycleOwner) { hurricane ->
            onHurricaneChanged(this@WeatherForecastFragment, hurricane)
        }

        viewModel.location.observe(viewLifecycleOwner) { result ->
            updateLocationTitle(view, this@WeatherForecastFragment, result)
        }

        viewModel.forecast.observe(viewLifecycleOwner) { forecast ->
            updateForecastView(view, this@WeatherForecastFragment, forecast)
        }
    }

    /**
     * Looked up on each access, so once the view is gone it yields null and the forwarded calls do
     * nothing.
     */
    private val mapView: MapView?
        get() = view?.findViewById(com.home.recipes.food.drink.R.id.map_view)

    // The MapView draws only with the fragment's lifecycle forwarded to it.
    override fun onStart() { super.onStart(); mapView?.onStart() }
    /**
     * Start and resume are forwarded after super, while pause and stop go before super.
     */
    override fun onResume() { super.onResume(); mapView?.onResume() }
    override fun onPause() { mapView?.onPause(); super.onPause() }
    override fun onStop() { mapView?.onStop(); super.onStop() }
    /**
     * The MapView belongs to the view hierarchy, so it is destroyed with the view. The view is
     * still reachable before super.onDestroyView returns.
     */
    override fun onDestroyView() { mapView?.onDestroy(); super.onDestroyView() }
    override fun onLowMemory() { super.onLowMemory(); mapView?.onLowMemory() }
    /**
     * The map state is saved into the same bundle that onViewCreated later passes to
     * MapView.onCreate. Nothing is saved while no view exists.
     */
    override fun onSaveInstanceState(outState: Bundle) { super.onSaveInstanceState(outState); mapView?.onSaveInstanceState(outState) }

    /**
     * Called from the swipe-refresh listener. The result reaches the screen through the forecast
     * observer.
     */
    private fun refreshForecast(fragment: WeatherForecastFragment) {
        fragment.viewModel.refresh()
    }
}
