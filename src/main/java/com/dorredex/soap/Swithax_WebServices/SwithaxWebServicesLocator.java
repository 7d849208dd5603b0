/*
 * Axis client locator that builds binding stubs for the single port this service defines. The
 * endpoint address starts from the "swithax.url" system property, or the built-in default when
 * that property is absent, and can be replaced later through the setters. Each
 * getSwithaxWebServicesPort and getPort call creates a fresh SwithaxWebServicesBindingStub. That
 * stub is bound to the address and WSDD port name current at that moment and gets this locator as
 * its service. The JAX-RPC getPort and setEndpointAddress overloads route into the same stub
 * creation and address field.
 */
package com.dorredex.soap.Swithax_WebServices;

import java.net.URL;
import java.rmi.Remote;

import javax.xml.namespace.QName;

import org.apache.axis.client.Service;

public class SwithaxWebServicesLocator extends Service implements SwithaxWebServices
{
    public SwithaxWebServicesLocator()
    {
    }

    public SwithaxWebServicesLocator(org.apache.axis.EngineConfiguration config)
    {
        super(config);
    }

    public SwithaxWebServicesLocator(String wsdlLoc, QName sName) throws javax.xml.rpc.ServiceException
    {
        super(wsdlLoc, sName);
    }

    /**
     * The system property is read once per locator instance, when the field initializers run after
     * whichever super constructor was chosen. Changing the property later does not affect an
     * existing locator. Only setSwithaxWebServicesPortEndpointAddress or setEndpointAddress change
     * the address afterwards.
     */
    private String SwithaxWebServicesPort_address = System.getProperty("swithax.url", "http://service.example/app/webroot/mobileAPI/index.php/");

    public String getSwithaxWebServicesPortAddress()
    {
        return SwithaxWebServicesPort_address;
    }

    /**
     * Applied to each stub through setPortName at creation, so renaming it affects only stubs
     * created afterwards.
     */
    private String SwithaxWebServicesPortWSDDServiceName = "Swithax-WebServicesPort";

    public String getSwithaxWebServicesPortWSDDServiceName()
    {
        return SwithaxWebServicesPortWSDDServiceName;
    }

    public void setSwithaxWebServicesPortWSDDServiceName(String name)
    {
        SwithaxWebServicesPortWSDDServiceName = name;
    }

    public SwithaxWebServicesPortType getSwithaxWebServicesPort() throws javax.xml.rpc.ServiceException
    {
        java.net.URL endpoint;
        try {
            // The address is parsed on every call, so a malformed value set through a setter
            // surfaces here as a ServiceException wrapping the MalformedURLException.
            endpoint = new java.net.URL(SwithaxWebServicesPort_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getSwithaxWebServicesPort(endpoint);
    }

    public SwithaxWebServicesPortType getSwithaxWebServicesPort(URL portAddress) throws javax.xml.rpc.ServiceException
    {
        try {
            // Nothing is cached: every call builds a new stub, and stubs created earlier keep the
            // URL they were given.
            SwithaxWebServicesBindingStub _stub = new SwithaxWebServicesBindingStub(portAddress, this);
            _stub.setPortName(getSwithaxWebServicesPortWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // An AxisFault while building the stub yields null instead of an exception, so callers
            // of either getSwithaxWebServicesPort overload must check for null.
            return null;
        }
    }

    public void setSwithaxWebServicesPortEndpointAddress(String address)
    {
        SwithaxWebServicesPort_address = address;
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException
    {
        try {
            // The test asks whether the argument is a supertype of the port interface. So the
            // interface itself, Remote.class or Object.class all match, while unrelated interfaces
            // fall through to the exception below.
            if (SwithaxWebServicesPortType.class.isAssignableFrom(serviceEndpointInterface)) {
                SwithaxWebServicesBindingStub _stub = new SwithaxWebServicesBindingStub(new java.net.URL(SwithaxWebServicesPort_address), this);
                _stub.setPortName(getSwithaxWebServicesPortWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Every failure in this path is wrapped and thrown, including a bad URL or an
            // AxisFault, unlike getSwithaxWebServicesPort(URL), which returns null on AxisFault.
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException
    {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared; the namespace of the given QName is ignored. This
        // branch returns through getSwithaxWebServicesPort and can therefore return null.
        if ("Swithax-WebServicesPort".equals(inputPortName)) {
            return getSwithaxWebServicesPort();
        }
        else {
            // Any other port name goes through the class-based lookup, which throws if the
            // interface does not match, so the cast is reached only with a real stub; that stub
            // then carries the caller's QName as its port name.
            Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName()
    {
        // A new QName is built on each call, with the same namespace that getPorts uses.
        return new QName("http://dorredex.com/soap/Swithax-WebServices", "Swithax-WebServices");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts()
    {
        // The set is built lazily on the first call and holds exactly one entry, the port QName.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new QName("http://dorredex.com/soap/Swithax-WebServices", "Swithax-WebServicesPort"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException
    {
        
// Both the hyphenated WSDD name and the unhyphenated Java-style name are accepted for the same
// port.
if ("Swithax-WebServicesPort".equals(portName) || "SwithaxWebServicesPort".equals(portName)) {
            setSwithaxWebServicesPortEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            // The port name is appended directly after "Port" with no separator, so for example
            // "Foo" gives "...Unknown PortFoo".
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(QName portName, String address) throws javax.xml.rpc.ServiceException
    {
        // Only the local part is forwarded, so any namespace is accepted; a null QName throws
        // NullPointerException here.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
