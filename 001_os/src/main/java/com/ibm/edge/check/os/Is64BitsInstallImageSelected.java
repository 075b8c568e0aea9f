package com.ibm.edge.check.os;

import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IOfferingOrFix;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;
import com.ibm.ws.pak.core.utils.IPakUtils;
import com.ibm.ws.pak.core.utils.PakUtils;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Selection expression that checks whether the 64 bits install image is selected by the user
 * or, without a user selection, whether the image installed at the install location is 64 bits.
 * 
 */
public class Is64BitsInstallImageSelected implements ISelectionExpression
	{
	/**
	 * Offering user data key whose value records the 64 bits image choice.
	 */
	public static final String S_USER_SELECTS_64BITS_IMAGE = "user.select.64bit.image";
	
	private final String[] asPrimaryPakNamesToCheck = {	"was.primary.pak", "ihs.primary.pak", "client.primary.pak", "plg.primary.pak", "nddmz.primary.pak"};
	/**
	 * Compared exactly against the trimmed OS arch token. For example, "linux.ppc64" counts as 64
	 * bits and "linux.ppc" does not.
	 */
	private final String[] as64BitsTokens = {
											   "AixPPC64", "aix.ppc64",
											   "HpuxIA64", "hpux.ia64",
											   "LinuxX64", "linux.x86_64",
											   "LinuxIA64", "linux.ia64",
											   "LinuxPPC64", "linux.ppc64",
											   "LinuxS39064", "linux.s390_64",
											   "LinuxS390x",
											   "SolarisAMD64", "SolarisX64", "solaris.x86_64",
											   "SolarisSparc64", "solaris.sparc64",
											   "WinX64", "wintel.x86_64",
											   "WinIA64", "wintel.ia64"};
	
	/**
	 * Payload IDs whose installed pak names are searched when the primary pak names give no OS
	 * arch.
	 */
	private final String[] asPayloadIds = {"primary", "nddmz.primary"};

	private String m_sInstalledImageOSArchToken = null;
	private String m_sOfferingId = null;
	/**
	 * Only meaningful after IsUserSelectedImage has returned true.
	 */
	private boolean m_UserSelects64BitsImage = false;
	
	// this hash table keeps track of the installation location and whether or not it contains a 64 bit image.
	// Key: install location
	// Value: true if the installation contains a 64bit image, else false.
	private static Hashtable m_hInstallation = new Hashtable();
  
    /**
     * Reads the user's 64 bits image selection from the profile's offering user data.
     * 
     * returns true or false if the profile and offering ID have a userdata nvpair defined, else null is return.
     * 
     **/
    public static Boolean isUserSelected64BitsImage ( EvaluationContext context )
    	{
		Logger.getGlobalLogger().debug("Is64BitsInstallImageSelected - isUserSelected64BitsImage()");

		String sOfferingId = getOfferingId ( context );
		IProfile profile = getProfile ( context );		
		String sUser64BitsImageSelected = profile.getOfferingUserData ( S_USER_SELECTS_64BITS_IMAGE, sOfferingId );
		Logger.getGlobalLogger().debug("User selected 64 bit image: " + sUser64BitsImageSelected);
    	// Boolean.valueOf gives true only for "true" in any case, so "yes" yields false.
    	return sUser64BitsImageSelected == null ? null : Boolean.valueOf(sUser64BitsImageSelected);
    	}
    
	/**
	 * This method is called to evaluate the condition of the selection expression. 
	 * 
	 * @return OK if the 64 bits image is selected or installed, else a warning status.
	 */
    public IStatus evaluate(EvaluationContext context)
        {
    	Logger.getGlobalLogger().debug(getClass().getName() + " - evaluate()");
    	
    	IStatus status_OK = Status.OK_STATUS;
    	IStatus pluginStatusWarning = new Status(IStatus.WARNING, "com.ibm.edge.check.os.messages", -1, null, null);
    	
    	// Must be set before IsUserSelectedImage, which reads the user data for this offering ID.
    	m_sOfferingId = getOfferingId ( context );
    	// A recorded user choice takes precedence over the installed image. This call also stores
    	// the choice that get64BitsImageSelected returns.
    	if(IsUserSelectedImage(getProfile(context)))
    		{
    		// User specified the install alternative
    		if(get64BitsImageSelected())
    			{
    			Logger.getGlobalLogger().info(getClass().getName() + " get64BitsImageSelected returns true");
    			return status_OK;
    			}
    		else
    			{
    			Logger.getGlobalLogger().info(getClass().getName() + " get64BitsImageSelected returns false");
    			return pluginStatusWarning;
    			}
    		}
    	else
    		{
    		// No user selection, so check the image at the install location
    		String sInstallLocation = getProfile(context).getInstallLocation();

    		// With no install location there is no image to inspect, so the result is the warning.
    		if(sInstallLocation == null)
    			{
    			Logger.getGlobalLogger().debug(getClass().getName() + " install location = null.");
    			return pluginStatusWarning;
    			}

    		boolean bInstalledImage64Bits = false;
    		
    		// A cached answer avoids reading the pak files again for the same location.
    		if(m_hInstallation.containsKey(sInstallLocation))
    		    {
    			bInstalledImage64Bits = ((Boolean)m_hInstallation.get(sInstallLocation)).booleanValue();
    			Logger.getGlobalLogger().debug(getClass().getName()  + " - Cached value of installed image is 64 bit: " + bInstalledImage64Bits);
    		    }
    		else
    			{
    			bInstalledImage64Bits = isInstalledImage64Bits(sInstallLocation); 
    			m_hInstallation.put(sInstallLocation, Boolean.valueOf(bInstalledImage64Bits));
        		Logger.getGlobalLogger().info(getClass().getName() + " - Installed image is 64 bit: " + bInstalledImage64Bits);
    			}

    		return bInstalledImage64Bits == false ? pluginStatusWarning : status_OK;
    		}
 
        }

    /**
     * Check if the profile's offering user data records which image (32 or 64 bits) the user selected,
     * and remember that selection.
     * @return true if a selection is recorded, else false
     */
    private boolean IsUserSelectedImage(IProfile profile)
    	{
		String sUser64BitsImageSelected = profile.getOfferingUserData ( S_USER_SELECTS_64BITS_IMAGE, m_sOfferingId );
		Logger.getGlobalLogger().debug(getClass().getName() + "User selected 64 bit image: " + sUser64BitsImageSelected);
    	if(sUser64BitsImageSelected == null)
    		{
    		// no 64bits selection recorded
    		return false;
    		}
    	else
    		{
    		m_UserSelects64BitsImage = Boolean.valueOf(sUser64BitsImageSelected).booleanValue();
			return true;
    		}
    	}

    private boolean get64BitsImageSelected()
    	{
    	return m_UserSelects64BitsImage;
    	}
    
    private boolean isInstalledImage64Bits(String sInstallLocation)
		{
        Logger.getGlobalLogger().debug(getClass().getName() + " - isInstalledImage64Bits()");
        Logger.getGlobalLogger().debug("Install location : " + sInstallLocation);

		m_sInstalledImageOSArchToken = getInstalledImageOSArchToken ( sInstallLocation ); 
		Logger.getGlobalLogger().debug("OS Arch Token : " + m_sInstalledImageOSArchToken);
		// A missing or empty token means the arch is unknown, which is treated as not 64 bits.
		if ( m_sInstalledImageOSArchToken == null || m_sInstalledImageOSArchToken.equals( "" ) )
			return false;
		
		for(int i=0; i<as64BitsTokens.length; i++)
			{			
			if(as64BitsTokens[i].equals(m_sInstalledImageOSArchToken))
				return true;
			}
		return false;
		}

    private String getInstalledImageOSArchToken(String sInstallLocation)
		{
    	IPakUtils pakUtils = new PakUtils ();

    	String sOsArch = pakUtils.getOSArch(sInstallLocation, asPrimaryPakNamesToCheck);

    	if(sOsArch == null || sOsArch.equals(""))
    		{
    		// now check all the primary OS pak file names in the installation even if it's not one of the current related product primary package names
    		Vector vPakNames = new Vector();
    		// Pak names from both payload IDs are merged into one list before a single lookup.
    		for(int i=0; i<asPayloadIds.length; i++)
        		{
    			String sPayloadId = asPayloadIds[i];
    	    	String[] INSTALLED_PAK_NAMES = pakUtils.getInstalledPakNamesForThisPayloadID (sInstallLocation, sPayloadId );

    	    	for(int j=0; j<INSTALLED_PAK_NAMES.length; j++)
    	    		{
        			vPakNames.add(INSTALLED_PAK_NAMES[j]);
    	    		}
        		}

    		String[] sInstalledPakNames = (String[])vPakNames.toArray(new String[vPakNames.size()]);
        	sOsArch = pakUtils.getOSArch(sInstallLocation, sInstalledPakNames);
    		}

    	// Trimmed so that surrounding whitespace does not defeat the exact match against
    	// as64BitsTokens.
    	return sOsArch == null ? null : sOsArch.trim();
		}
    
    
   	/**
   	 * Returns null when the context is not IAdaptable, and "" when no offering or fix can be
   	 * adapted.
   	 */
   	private static String getOfferingId ( EvaluationContext context )
   		{
		Logger.getGlobalLogger().debug("Is64BitsInstallImageSelected - getOfferingId()");
  		if( ! (context instanceof IAdaptable) )
   			{
   			return null;
   			}

   		String sOfferingId = null;

   		// Try to get the IOfferingOrFix through IAdaptable
   		IOfferingOrFix offeringOrFix = ((IAdaptable)context).getAdapter( IOfferingOrFix.class );
   			
   		if ( offeringOrFix == null )
   			{
   			Logger.getGlobalLogger().debug("OfferingOrFix is INVALID!");
   			}
   		else
   			{
   			sOfferingId = offeringOrFix.getIdentity().getId();
   			}

   		Logger.getGlobalLogger().debug("Offering Id is: " + sOfferingId);

   		return sOfferingId == null ? "" : sOfferingId;
   		}

   	
  	/**
  	 * Returns null when the context is not IAdaptable or the adapter is not an IProfile.
  	 */
  	private static IProfile getProfile ( EvaluationContext context )
   		{
   		if( ! (context instanceof IAdaptable) )
   			{
   			return null;
   			}

   		Object object = ((IAdaptable)context).getAdapter( IProfile.class );

   		if( ! ( object instanceof IProfile )  ) 
   			{
   			return null;
   			}

   		return (IProfile) object;
   		}
   	}
