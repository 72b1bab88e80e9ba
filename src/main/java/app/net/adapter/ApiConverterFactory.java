package app.net.adapter;

import retrofit2.Converter;

/**
 * ApiService sends RequestBody and reads ResponseBody as they are: this factory converts nothing, so
 * Retrofit's built-in converters handle both.
 */
public class ApiConverterFactory extends Converter.Factory {
}
