/*
 * Drives a compass page that shows the phone's coordinates and a place name. initData starts
 * location updates when both location permissions are held, and otherwise shows addressText.
 * Either way it registers one CompassSensorListener for the magnetic-field and accelerometer
 * sensors. initView moves iconImage below the status bar and observes the view model's
 * locationRequest with CompassPermissionObserver. NeedActivity calls startLocationUpdates again
 * once permission is granted. updateLocation fills the text views, and onDestroy releases the
 * sensor listener and the location updates.
 */
package com.lordadex.sjjkkjkh.ui.tool

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import app.tool.listener.CompassLocationListener
import app.tool.listener.CompassPermissionObserver
import app.tool.listener.CompassSensorListener
import app.orientation.AngleFormatter
import app.orientation.AppUtils
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmFragment
import com.lordadex.sjjkkjkh.BR
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.databinding.FragmentCompassBinding
import java.io.IOException
import java.util.Locale

class CompassFragment : MvvmFragment<ViewDataBinding, BaseViewModel>(){

    override fun getLayoutId(): Int {
        return R.layout.fragment_compass
    }

    override fun getBindingVariable(): Int {
        return BR.compassViewModel
    }

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(
            CompassViewModel::class.java
        )
    }

    /**
     * Assigned only inside startLocationUpdates, so it stays null if that never runs. The safe
     * calls in updateLocation and onDestroy cope with that.
     */
    var locationManager:LocationManager? = null
    var sensorManager:SensorManager? = null
    var magneticSensor:Sensor? = null
    var accelerometerSensor:Sensor? = null
    var sensorListener:SensorEventListener? = null
    var azimuth = 0f
    /**
     * One instance is used both to request and to remove updates. removeUpdates matches by
     * listener instance, so removing with a new object would leave the first registration active.
     */
    val locationListener:LocationListener = CompassLocationListener(this)
    override fun initData() {
        // Without permission, no location work starts here, but the sensors below are still
        // registered.
        if (!hasLocationPermission()) {
            (binding as FragmentCompassBinding).addressText.visibility= View.VISIBLE
        } else {
            startLocationUpdates()
        }
        sensorManager =
            requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // A phone without one of the two sensors gets null: the dial stays, the place still shows.
        magneticSensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        accelerometerSensor =
            sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        sensorListener = CompassSensorListener(this)
        // The listener was assigned just above, so the let always runs. Because the same object is
        // registered for both sensors, it receives both kinds of event.
        sensorListener?.let { sensorListener ->
            sensorManager?.registerListener(
                sensorListener,
                magneticSensor,
                SensorManager.SENSOR_DELAY_NORMAL
            ) // 注册磁场传感器
            sensorManager?.registerListener(
                sensorListener,
                accelerometerSensor,
                SensorManager.SENSOR_DELAY_NORMAL
            ) // 注册加速度传感器
        }
    }

    override fun initView(view:View) {
        val layoutParams: ConstraintLayout.LayoutParams =
            (binding as FragmentCompassBinding).iconImage.layoutParams as ConstraintLayout.LayoutParams
        val context = requireContext()
        // 状态栏高度
        val identifier = context.applicationContext.resources
            .getIdentifier("status_bar_height", "dimen", "android")
        // An identifier of 0 means the platform has no such dimen, and the margin falls back to
        // the 10dp part alone. For example, if dpToPx(10f) gives 30 and the status bar is 24px,
        // topMargin becomes 54px.
        val statusBarHeight = if (identifier > 0) {
            context.applicationContext.resources.getDimensionPixelSize(identifier)
        } else {
            0
        }
        layoutParams.topMargin = AppUtils.dpToPx(
            requireContext(),
            10f
        ) + statusBarHeight
        (viewModel as CompassViewModel).locationRequest.observe(this, CompassPermissionObserver(this))
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        // Checked because NeedActivity can call this from a permission result after the fragment
        // has left its activity.
        if (isAdded && context != null) {
            (binding as FragmentCompassBinding).addressText.visibility= View.GONE
            locationManager =
                requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Stays unset when neither provider is enabled. The isNotEmpty check below then skips
            // the request, and the user only sees the toast.
            var locationProvider = ""
            // getProviders(true) lists only enabled providers. The network provider is chosen
            // before GPS when both are on.
            val providers: List<String> = locationManager!!.getProviders(true)
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                locationProvider = LocationManager.NETWORK_PROVIDER
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                locationProvider = LocationManager.GPS_PROVIDER
            } else {
                activity?.let {
                    AppUtils.showToast(
                        it,
                        "请打开GPS"
                    )
                }
            }
            if (locationProvider.isNotEmpty()) {
                // A cached fix, if there is one, fills the text at once. updateLocation removes
                // locationListener, but requestLocationUpdates on the next line registers it
                // again, so a live fix can still follow.
                val location = locationManager!!.getLastKnownLocation(locationProvider)
                location?.let { updateLocation(it) }
                // 1000 is the minimum time in milliseconds and 5f the minimum distance in metres
                // between updates.
                locationManager!!.requestLocationUpdates(
                    locationProvider,
                    1000,
                    5f,
                    locationListener
                )
            }
        }
    }

    /**
     * Both fine and coarse location must be granted. Either one alone counts as no permission.
     */
    fun hasLocationPermission(): Boolean {
        return (ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED)
    }

    @SuppressLint("SetTextI18n")
    fun updateLocation(location:Location) {
        // Every call drops the location listener. Fresh updates arrive only after
        // startLocationUpdates registers it again.
        locationManager?.removeUpdates(locationListener)
        // 更新UI中的经纬度文本
        (binding as FragmentCompassBinding).latitudeText.text =  AngleFormatter.formatDegrees(location.latitude)
        (binding as FragmentCompassBinding).longitudeText.text = AngleFormatter.formatDegrees(location.longitude)

        // 使用Geocoder来获取位置信息
        val geocoder:Geocoder = Geocoder(requireContext(), Locale.getDefault())
        try {
            // maxResults is 1. A null or empty result leaves degreeText hidden or holding its
            // previous text.
            val addresses:MutableList<Address>? = geocoder.getFromLocation(
                location.latitude,
                location.longitude, 1
            )

            if (addresses != null && addresses.size > 0) {
                // Only the first match is used, and its parts are joined with no separator. For
                // example, province "A", city "B", no district and street "C" give "ABC".
                val address:Address = addresses[0]
                // 获取省、市、区、道路信息
                val province:String? = address.adminArea
                val city:String? = address.locality
                val district:String? = address.subLocality
                // A part the address lacks (often the district) is left out.
                val street:String? = address.featureName

                // 更新UI中的位置文本
                (binding as FragmentCompassBinding).degreeText.text =
                    listOfNotNull(province, city, district, street).joinToString("")
                (binding as FragmentCompassBinding).degreeText.visibility= View.VISIBLE
            }
        } catch (e:IOException) { // 处理异常
            // A failed lookup is only logged. The latitude and longitude set above stay on screen.
            e.printStackTrace()
        }
    }

    /**
     * Undoes the registrations made in initData and startLocationUpdates. Passing the listener
     * alone unregisters it from both sensors at once.
     */
    override fun onDestroy() {
        sensorManager?.unregisterListener(sensorListener)
        locationManager?.removeUpdates(locationListener)
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
