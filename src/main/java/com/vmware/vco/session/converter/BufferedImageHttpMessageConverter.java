/*
 * Spring HTTP message converter that decodes PNG and JPEG response bodies into BufferedImage
 * objects. canRead accepts only the exact BufferedImage class together with a media type whose
 * type and subtype match one from getSupportedMediaTypes. read then passes the body stream to
 * ImageIO. Only reading is provided.
 */
package com.vmware.vco.session.converter;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.HttpMessageNotWritableException;

/**
 * Provides conversion from an image to {@link BufferedImage} 
 * @see ImageIO 
 *
 */
public class BufferedImageHttpMessageConverter implements HttpMessageConverter<BufferedImage> {

    /**
     * A new list is built on every call, and it is the same list that supports(MediaType) scans,
     * so adding a type here is enough for canRead to accept it.
     */
    @Override
    public List<MediaType> getSupportedMediaTypes() {
        // image/png, the standard image/jpeg and image/jpg are recognised.
        List<MediaType> supportedTypes = new ArrayList<MediaType>();
        supportedTypes.add(new MediaType("image", "png"));
        supportedTypes.add(new MediaType("image", "jpeg"));
        supportedTypes.add(new MediaType("image", "jpg"));
        return supportedTypes;
    }

    /**
     * Uses equals rather than isAssignableFrom, so subclasses of BufferedImage are rejected.
     */
    public boolean supports(Class<?> clazz) {
        // a handy utility method to check the types.
        return BufferedImage.class.equals(clazz);
    }

    @Override
    public boolean canRead(Class<?> clazz, MediaType mediaType) {
        return supports(clazz) && supports(mediaType);
    }
    
    
    private boolean supports(MediaType mediaType) {
        if(mediaType == null) {
            return false;
        }
        
        for(MediaType mType : getSupportedMediaTypes()) {
            if(mType.getType().equalsIgnoreCase(mediaType.getType()) && 
               mType.getSubtype().equalsIgnoreCase(mediaType.getSubtype())) {
                return true;
            }
        }
        
        return false;
    }

    @Override
    public boolean canWrite(Class<?> clazz, MediaType mediaType) {
        throw new UnsupportedOperationException("Not implemented yet!!!");
    }

    /**
     * The requested class is ignored. ImageIO.read returns null when no installed reader
     * recognises the data, so a caller can get null instead of an exception.
     */
    @Override
    public BufferedImage read(Class<? extends BufferedImage> clazz, HttpInputMessage inputMessage) throws IOException,
                                                                                  HttpMessageNotReadableException {
        return ImageIO.read(inputMessage.getBody());
    }

    @Override
    public void write(BufferedImage t, 
                      MediaType contentType, 
                      HttpOutputMessage outputMessage) throws IOException,
                                                              HttpMessageNotWritableException {
        throw new UnsupportedOperationException("Not implemented yet!!!");
    }
}
