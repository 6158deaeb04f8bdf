/*
 * Turns a method argument annotated with CountryCode into country-code query parameters for a
 * config request. The companion factory checks the annotation and the parameter type, then builds
 * a converter that holds the annotation's field name. applyCountryCode uses the argument's text.
 * When the argument is null or blank, it falls back to a region code that is computed once: the
 * controller's own region code if it is non-empty, otherwise the result of getRegionCode.
 * getRegionCode probes several system properties in a fixed order and finally the device locale.
 * The chosen code is upper-cased, "OC" is mapped to "CN", and the result goes into both the query
 * map and the params.
 */
package com.heytap.nearx.cloudconfig.converter

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.RegionKeys
import com.heytap.nearx.cloudconfig.annotation.CountryCode
import com.heytap.nearx.cloudconfig.anotation.ParamHandlerFactory
import com.heytap.nearx.cloudconfig.bean.QueryParams
import com.heytap.nearx.cloudconfig.device.SystemPropertyReader
import com.heytap.nearx.cloudconfig.handler.ParamHandler
import com.heytap.nearx.cloudconfig.util.Utils
import java.lang.annotation.Annotation
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.Locale

internal class CountryCodeConverter<in T>(
    private val cloudConfigCtrl: CloudConfigCtrl,
    private val method: Method, private val paramIndex: Int, private val fieldName: String
) : ParamHandler<T>() {

    /**
     * Computed on first use and then cached for the life of this converter, so later changes to
     * the controller's region code or to system properties are not seen. It is read only when the
     * argument is null or renders as an empty string.
     */
    private val areaHost by lazy {
        cloudConfigCtrl.regionCode().ifEmpty {
            getRegionCode(
                cloudConfigCtrl.context(),
                cloudConfigCtrl.logger()
            )
        }
    }

    companion object {
        val factory: ParamHandlerFactory =
            object : ParamHandlerFactory {
                // Only CountryCode annotations select this factory.
                override fun isMatch(annotation: Annotation): Boolean {
                    return annotation is CountryCode
                }

                override fun <T : Any> create(
                    cloudConfig: CloudConfigCtrl,
                    method: Method,
                    paramIndex: Int,
                    type: Type,
                    annotations: Array<out Annotation>,
                    annotation: Annotation
                ): ParamHandler<Any> {
                    // The type check runs before the annotation check, so a parameter whose type
                    // has a type variable or wildcard fails even when it carries CountryCode.
                    if (Utils.hasUnresolvableType(type)) {
                        throw Utils.parameterError(
                            method,
                            paramIndex,
                            "Parameter type must not include a type variable or wildcard: %s",
                            type
                        )
                    } else if (annotation is CountryCode) {
                        return CountryCodeConverter(
                            cloudConfig,
                            method,
                            paramIndex,
                            annotation.fieldName
                        )
                    }
                    // Reached only when the annotation is not a CountryCode, which isMatch would
                    // already have rejected.
                    throw Utils.parameterError(
                        method,
                        paramIndex,
                        "Parameter <areaHost> must not be null or empty",
                        type
                    )
                }
            }

        /**
         * Returns the first non-empty value from this order: the first vendor property, the user
         * region key, the pipeline property, the track region key, the region-mark property, and
         * finally the locale country. Each probe has its own try block, so an exception is logged
         * and the next probe is tried. Example: if the first property is empty and the user region
         * key yields "IN", the method returns "IN" without reading the rest. It returns "" when
         * every probe is empty or fails.
         */
        fun getRegionCode(context: Context, logger: Logger?): String {
            val undefinedRegionCode = ""
            // 获取用户的国家代码
            try {
                val mVendorCountryCode =
                    SystemPropertyReader.get("persist.sys.oplus.region", undefinedRegionCode)
                // The default is "", so an empty result means the property is unset.
                if (mVendorCountryCode.isNotEmpty()) {
                    logger?.i(
                        "DynamicAreaHost",
                        "==== getVendorCountryCode【$mVendorCountryCode】 from UserRegionCode"
                    )
                    return mVendorCountryCode
                }
            } catch (e: Exception) {
                logger?.e(
                    "DynamicAreaHost",
                    e.message ?: "getUserRegionError",
                    e
                )
            }

            try {
                val mCountryCode = SystemPropertyReader.get(RegionKeys.userRegionKey(), undefinedRegionCode)
                if (!mCountryCode.isNullOrEmpty()) {
                    logger?.i("DynamicAreaHost", "==== getCountryCode【$mCountryCode】 from UserRegionCode")
                    return mCountryCode
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getUserRegionError", e)
            }

            try {
                val mVendorCountryCode =
                    SystemPropertyReader.get("ro.oplus.pipeline.region", undefinedRegionCode)
                if (mVendorCountryCode.isNotEmpty()) {
                    logger?.i(
                        "DynamicAreaHost",
                        "==== getPICountryCode【$mVendorCountryCode】 from TrackRegionCode"
                    )
                    return mVendorCountryCode
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getTrackRegionError", e)
            }
            try {
                val mCountryCode = SystemPropertyReader.get(RegionKeys.trackRegionKey(), undefinedRegionCode)
                if (!mCountryCode.isNullOrEmpty()) {
                    logger?.i(
                        "DynamicAreaHost",
                        "==== getCountryCode【$mCountryCode】 from TrackRegionCode"
                    )
                    return mCountryCode
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getTrackRegionError", e)
            }
            try {
                val mCountryCode = SystemPropertyReader.get("ro.vendor.oplus.regionmark", undefinedRegionCode)
                if (!mCountryCode.isNullOrEmpty()) {
                    logger?.i(
                        "DynamicAreaHost",
                        "==== getCountryCode【$mCountryCode】 from TrackRegionCode"
                    )
                    return mCountryCode
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getTrackRegionError", e)
            }

            //用户国家代码
            try {
                // For a locale that carries only a language, Locale.country is empty, so the
                // method falls through to return "".
                val mCountryCode = context.resources.configuration.locale.country
                if (!mCountryCode.isNullOrEmpty()) {
                    logger?.i(
                        "DynamicAreaHost",
                        "==== getCountryCode【$mCountryCode】 from SettingRegionCode"
                    )
                    return mCountryCode
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getSettingRegionError", e)
            }
            // A "" here still reaches applyCountryCode, which writes an empty country code rather
            // than skipping the parameter.
            return ""
        }
    }

    /**
     * ObservableCallAdapter.invoke calls this once per request with the argument at this handler's
     * position.
     */
    override fun applyCountryCode(
        params: QueryParams,
        value: T?
    ) {
        // Non-string arguments are used through toString(). Example: an argument whose toString()
        // is "in" is used as is, while a null argument or one whose toString() is "" falls back to
        // areaHost.
        val mCountryCode =
            if (value != null && value.toString().isNotEmpty()) value.toString() else areaHost
        // Upper-casing uses Locale.ROOT, so the device locale cannot change it. Example: "in"
        // becomes "IN".
        val inputCountry = mCountryCode.uppercase(Locale.ROOT)
        // Only "OC" is rewritten. Example: "oc" becomes "OC" and then "CN", while "IN" passes
        // through unchanged.
        val countryCodeOfGray = if ("OC" == inputCountry) "CN" else inputCountry
        // The annotation's field name is the key, so the code lands under whatever field the query
        // map expects for this parameter.
        params.queryMap()[fieldName] = countryCodeOfGray
        params.addParam("countryCode", countryCodeOfGray)
        // The "areaHost" param receives the request's config code, not the areaHost property
        // above.
        params.addParam("areaHost", params.configCode())
    }
}
