package com.vmware.vco.session;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.http.SamlClientHttpRequestFactory;
import com.vmware.vim.sso.client.SamlToken;
import com.vmware.vise.vim.security.sso.SsoService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.security.PrivateKey;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.ClientHttpResponse;

/**
 * This class provides notification service to handle notification messages send by vCO on certain
 * changes. 
 * <p>
 * The notification service has a builtin listener thread to maintain a persistent connection to vCO to receive
 * notification messages send by vCO. The information on the changes is stored in {@link #changes}.
 */
public class NotificationService
{
	private static final Logger LOG = LoggerFactory.getLogger(NotificationService.class);
	/**
	 * This path is appended directly to the vCO endpoint path with no separator, so the endpoint
	 * path has to end in "/".
	 */
	private static final String NOTIFICATIONS_PATH = "notifications/channel";
    private VcoService vcoService;
	/**
	 * A Hashtable holds at most one message per target, and a newer notification replaces the
	 * older one. It is synchronized because the listener thread writes to it while callers read
	 * and clear it.
	 */
	private Map<String, Message> changes = new Hashtable<String, Message>();
	private ListenerThread listener;
	private SsoService ssoService;
	private VcoSessionFactory sessionFactory;
	
    /**
     * Constructor of this class.
     * @param ssoService Reference to the SSO service to be used by this notification service instance.
     * @param sessionFactory Reference to the current {@link VcoSessionFactory}.
     */
    public NotificationService(SsoService ssoService, VcoSessionFactory sessionFactory)
    {
        this.ssoService = ssoService;
        this.sessionFactory = sessionFactory;
    }
    
    /**
     * Sets a reference to the {@link VcoService} to be used by the notification service.
     * @param vcoService The {@link VcoService} provides access to a specific vCO server instance.
     */
    public void setVcoService(VcoService vcoService)
    {
        this.vcoService = vcoService;
    }
    
    /**
     * Starts the notification service.
     * <p> 
     * Creates a new instance of {@link ListenerThread} using an instance of
     * {@link IAuthenticationProvider} to be used for the communication with the vCO server.
     * The new listener thread instance is started. 
     * 
     * @throws RuntimeException When the vCO service is not set or any error occurs while creating the listener thread.
     */
    public void start()
    {
        // The notification URL comes from vcoService, so setVcoService must be called before
        // start.
        if (vcoService == null)
        {
            throw new RuntimeException("vcoService not set");
        }
        
        try
        {
            // Obtain the private key. 
            PrivateKey privateKey = ssoService.getHokPrivateKey();

            // Obtain a SAML token.
            SamlToken currentToken = sessionFactory.getSamlToken();

            // Create the listener thread instance.
            this.listener = new ListenerThread(
                    this.changes, 
                    new LocalAuthenticationProvider(privateKey, currentToken, null),
                    getNotificationUrl());
            
            // The listener runs on its own unnamed, non-daemon thread. The token and key are
            // captured once, at the moment start is called.
            new Thread(listener).start();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
	 * Tests whether any changes are available for a given vco object id.
	 * @param objectId
	 * @return true if available, false otherwise.
	 */
    public boolean hasChange(String objectId)
    {
        return this.changes.get(objectId) != null;
	}
	/**
	 * Tests whether any changes exist at all.
	 * @return true if changes exist, false otherwise.
	 */
	public boolean hasChanges()
	{
		return !this.changes.isEmpty();
	}

	/**
	 * Clears all changes.
	 */
	public void clearChanges()
	{
		this.changes.clear();
	}

	/**
	 * Clears changes for a given object id.
	 * @param objectId
	 */
	public void clearChange(String objectId)
	{
		this.changes.remove(objectId);
	}
	
	/**
	 * Obtains the current vCO notification URL by appending the {@link #NOTIFICATIONS_PATH} to
	 * the vCO endpoint path obtained from the {@link Configuration}.
	 * @return Notification URL (string).
	 */
    private String getNotificationUrl()
    {
        Configuration config = vcoService.getConfiguration();
        return config.getVcoEnpointPath() + NOTIFICATIONS_PATH;
    }

	/***
	 * Simple SAML token based authentication provider.
	 * Used by the contained {@link ListenerThread} for authentication.
	 */
	private static class LocalAuthenticationProvider implements IAuthenticationProvider
	{
		private PrivateKey privateKey;
		private SamlToken token;
		private SamlToken delegatedToken;
		
		public LocalAuthenticationProvider(PrivateKey privateKey, SamlToken token, SamlToken delegatedToken)
		{
			this.privateKey = privateKey;
			this.token = token;
			this.delegatedToken = delegatedToken;
		}
		
		public SamlToken getDelegatedToken(String host)
        {
			return this.delegatedToken;
        }
		
		public PrivateKey getKeyPair()
        {
	        return this.privateKey;
        }
		public SamlToken getToken()
        {
	        return this.token;
        }
	}
	
	/**
	 * Stops the token listener thread.
	 */
	public void stop()
	{
		// This only clears a flag. The thread notices it after the next line arrives, so a blocked
		// readLine keeps the connection open until then. It throws a NullPointerException if start
		// was never called.
		this.listener.setActive(false);
	}
	
	/**
	 * This thread implements the HTTP/s connection to the server for receiving the continuous flux
	 * of notifications.
	 * <p>
	 * The actual listener operation is started in the run() method.
	 * This method listens to the vCO server by sending a HTTP GET to the vCO server. The connection
	 * is kept open and any notification messages will be send over this connection. The thread is capable
	 * of processing {@link Message} based notification messages and putting {@link Message} to the
	 * provided {@link Map} which can then be further processed.
	 */
	private static class ListenerThread implements Runnable
	{
		private Map<String,Message> messages;
		private IAuthenticationProvider provider;
		private String notificationUrl;
		/**
		 * Volatile, so a write from stop() becomes visible to the listener thread.
		 */
		private volatile boolean active = true;
		
		public ListenerThread(Map<String,Message> messages, IAuthenticationProvider provider, String notificationUrl)
		{
			this.messages = messages;
			this.provider = provider;
			this.notificationUrl = notificationUrl;
		}
		
		public void run()
		{
			ClientHttpResponse response = null;
			try
            {
				// Create an authenticated connection.
				SamlClientHttpRequestFactory factory = new SamlClientHttpRequestFactory(this.provider);
				ClientHttpRequest request = factory.createRequest(new URI(this.notificationUrl), HttpMethod.GET);
				response = request.execute();
				
				// Create a read from the input stream.
				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody()));
				String line;
				
				// Perpetual read loop.
				while(this.isActive() && ((line = reader.readLine()) != null))
				{
					// If the line is a comment, we will skip it.
					if (line.matches("<!--.*-->"))
					{
						continue;
					}
					// Obtain the message content.
					String messageContent = reader.readLine();
					
					// Construct an instance of the Message class.
					Message message = new Message(messageContent);
					
					// If we have a valid messate target, put it into the map.
					if (message.getTarget() != null)
					{
						// Messages without an ownerId property are dropped.
						this.messages.put(message.getTarget(), message);
					}
				}
				
				// Close the reader.
				reader.close();
            }
			catch (Exception e)
            {
				// The listener ends here; no more notifications are received.
				LOG.warn("Notification listener on " + this.notificationUrl + " stopped", e);
            }
			finally
			{
				// Releases the connection whatever ended the loop.
				if (response != null)
				{
					response.close();
				}
			}
			
		}
		
		public boolean isActive()
        {
        	return this.active;
        }

		public void setActive(boolean active)
        {
        	this.active = active;
        }
	}
	
	/**
	 * This class represents a notification message received from the vCO server.
	 */
	private static class Message
	{
		/** Target field name. */
		private static final String TARGET = "ownerId";
		/** Event change type field name. */
		private static final String CHANGE_TYPE = "changeType";
		/** Event object type field name. */
		private static final String OBJECT_TYPE = "objectType";
    	
		/** Raw message (string) content. */
		private String content;
    	/** Key-value properties obtained from the body of the message (JSON). */
    	private Properties properties;
		
    	/**
    	 * Constructor of this class.
    	 * Critical methods in this class are implemented using regular expressions and may
    	 * break if the structure of the message body changes. 
    	 * <p>
    	 * The regular expressions will parse the body of the notification messages for RAW key-value properties
    	 * and make them available.
    	 * @param content
    	 */
		public Message(String content)
		{
			this.content = content;
			this.properties = new Properties();
			this.parse();
		}

		/**
		 * Parses the message and populates {@link #properties} with key-value pairs.
		 */
		private void parse()
		{
			// This only matches content that starts with {"properties":{ and ends with }. The
			// properties object is captured up to the first "}", so nested objects inside
			// properties are cut off.
			Pattern pattern = Pattern.compile("^\\{\"properties\":\\{([^}]*)}.*}$");
			Matcher matcher = pattern.matcher(this.content);
			
			if (matcher.matches())
			{
				String propertiesString = matcher.group(1);
				
				// A value is either a quoted string with no embedded quotes, or raw text up to the
				// next comma. For example, "ownerId":"abc","n":5 gives ownerId=abc and n=5.
				// Escaped quotes are not handled.
				Pattern propertyPattern = Pattern.compile("\"([^\"]+)\":((\"[^\"]*\")|([^,]*))");
				Matcher propMatcher = propertyPattern.matcher(propertiesString);
				while (propMatcher.find())
				{
					String propName = propMatcher.group(1);
					String propValue = propMatcher.group(2);
					if (propValue.startsWith("\""))
					{
						// Strips the surrounding quotes. The pattern guarantees a quoted value is
						// at least 2 characters long.
						propValue = propValue.substring(1, propValue.length()-1);
					}
					this.properties.put(propName, propValue);
				}
			}
		}

		public String getTarget()
		{
			return this.properties.getProperty(TARGET);
		}
		
		/**
		 * Event change type.
		 * @return Change type (string). 
		 */
		public String getChangeType()
		{
			return this.properties.getProperty(CHANGE_TYPE);
		}
		
		/**
		 * Event object type.
		 * @return Object type (string).
		 */
		public String getObjectType()
		{
			return this.properties.getProperty(OBJECT_TYPE);
		}
	}
	
}
