/*
 * Service interface exposing the configured endpoint address and two ways to get a
 * SwithaxWebServicesPortType stub: the default address, or an explicit URL.
 */
package com.dorredex.soap.Swithax_WebServices;

import java.net.URL;

import javax.xml.rpc.Service;

public interface SwithaxWebServices extends Service
{
    public java.lang.String getSwithaxWebServicesPortAddress();

    public SwithaxWebServicesPortType getSwithaxWebServicesPort() throws javax.xml.rpc.ServiceException;

    public SwithaxWebServicesPortType getSwithaxWebServicesPort(URL portAddress) throws javax.xml.rpc.ServiceException;

}
