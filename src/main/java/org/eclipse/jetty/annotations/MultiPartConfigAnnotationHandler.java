package org.eclipse.jetty.annotations;

import javax.servlet.MultipartConfigElement;
import javax.servlet.Servlet;
import javax.servlet.annotation.MultipartConfig;

import java.util.List;

import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.MetaData;
import org.eclipse.jetty.webapp.WebAppContext;

/* ------------------------------------------------------------------------------- */
/** 
 * MultiPartConfigAnnotationHandler
 *
 * Handle a @MultipartConfig annotation for a Servlet.
 * This sets the values of the annotation on the multipart-config
 * element of the servlet, unless the multipart-config was declared
 * for this servlet in a descriptor.
 * 
 *
 */
public class MultiPartConfigAnnotationHandler extends AnnotationIntrospector.AbstractIntrospectableAnnotationHandler
{
  
    protected WebAppContext _context;

    public MultiPartConfigAnnotationHandler(WebAppContext wac)
    {
        // false marks this handler as not introspecting superclass annotations.
        super(false);
        _context = wac;
    }

    @Override
    public void doHandle(Class clazz)
    {
        if (!Servlet.class.isAssignableFrom(clazz))
            return; //only applies to servlets
        MultipartConfig annotation = (MultipartConfig)clazz.getAnnotation(MultipartConfig.class);
        if (annotation == null)
            return;

        MetaData metaData = _context.getMetaData();
        List<ServletHolder> holders = _context.getServletHandler().getServlets(clazz);

        for (ServletHolder h:holders)
        {
            //Servlet didn't have a multipart-config in a descriptor
            if (metaData.getOriginDescriptor(h.getName()+".servlet.multipart-config") == null)
            {
                // Records the annotation as origin so later descriptor fragments can tell where
                // the setting came from.
                metaData.setOrigin(h.getName()+".servlet.multipart-config",annotation, clazz);
                h.getRegistration().setMultipartConfig(new MultipartConfigElement(annotation));
            }
        }
    }  
}
