package com.alleno.driver.API.retrofit;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import org.simpleframework.xml.core.Persister;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads answers into the Simple XML models. Non-strict, as their @Root(strict = false) says:
 * elements without a field are skipped.
 */
public class XMLConverterFactory extends Converter.Factory {
    private final Persister persister = new Persister();
    private final String charset;

    private XMLConverterFactory(String charset) {
        this.charset = charset;
    }

    public static XMLConverterFactory create(String charset) {
        return new XMLConverterFactory(charset);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!(type instanceof Class)) {
            return null;
        }
        Class<?> cls = (Class<?>) type;
        return body -> {
            try {
                return persister.read(cls, new InputStreamReader(body.byteStream(), charset), false);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                // Simple XML's own exceptions: the answer does not fit the model
                throw new IOException(e);
            } finally {
                body.close();
            }
        };
    }
}
