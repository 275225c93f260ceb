package com.vmware.vco.persistence;

import com.vmware.vise.store.GroupPermission;
import com.vmware.vise.store.OperationResult;
import com.vmware.vise.store.Permission;
import com.vmware.vise.store.PersistenceService;
import com.vmware.vise.store.UserData;
import com.vmware.vise.store.UserDataMetadata;
import com.vmware.vise.util.io.StreamUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class, responsible for persistence of 'User' data ( vCO Plugin specific)
 */
public class VcoPersistenceProviderImpl implements VcoPersistenceProvider {

    /**
     * Serialization failures are logged here; save rethrows them, load returns null.
     */
    private static final Logger LOG = LoggerFactory.getLogger(VcoPersistenceProviderImpl.class);

    private final PersistenceService persistenceService;

    /**
     * Constructor
     * @param persistenceService service used to store the user data
     */
    public VcoPersistenceProviderImpl(PersistenceService persistenceService) {
        this.persistenceService = persistenceService;
    }

    /**
     * Data is stored as Java-serialized bytes under the path as uid. If serialization fails, an
     * IllegalArgumentException is thrown and the stored value is left as it was.
     */
    @Override
    public <T> void save(String path, T data, boolean globalPermissions) {
        UserData ud = new UserData();
        ud.value = toByteArray(data);
        ud.metadata = new UserDataMetadata();
        ud.metadata.uid = path;
        // A GroupPermission with default fields is attached only when global is true; otherwise no
        // shared permissions are set.
        if (globalPermissions)
        {
            GroupPermission gp = new GroupPermission();
            ud.sharedPermissions = new Permission[]{gp};
        }
        persistenceService.setUserData(ud, false, null);
    }

    @Override
    public <T> T load(String path) {
        // A missing entry, or a result that is not UserData, makes this method return null and not
        // throw.
        OperationResult operationalResult = persistenceService.getUserData(path, null, null);
        UserData ud;

        if( operationalResult != null && operationalResult.result instanceof UserData) {
            ud = (UserData) operationalResult.result;

            if(ud != null) {
                // The cast to T is unchecked; a mismatch shows up at the caller's assignment, not
                // here. Bytes that fail to deserialize also give null.
                return (T) fromByteArray((byte[])ud.value);
            }
        }
        return null;
    }

    @Override
    public void remove(String path) {
        // Removal is attempted only when a lookup finds UserData at the path, so a missing path is
        // a no-op.
        OperationResult op = persistenceService.getUserData(path, null, null);
        if( op != null && op.result instanceof UserData) {
            persistenceService.removeUserData(new String[] {path}, null, null);
        }
    }

    /**
     * Deserializes an object from the bytes provided.
     *
     * @param data - serialized object
     * @return The deserialized object, or null on failure.
     */
    private static Object fromByteArray(byte[] data) {
        Object object = null;
        ObjectInputStream ois = null;
        try {
            // Any exception, including a missing class or corrupt bytes, is logged and null is
            // returned.
            ois = new ObjectInputStream(new ByteArrayInputStream(data));
            object = ois.readObject();
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        } finally {
            // Closed in finally so the stream is released on both success and failure; ois may
            // still be null if construction failed.
            StreamUtil.close(ois);
        }
        return object;
    }

    /**
     * Serializes the object provided.
     * @param object Serializable
     * @return Serialized bytes of the object
     * @throws IllegalArgumentException when the object cannot be serialized
     */
    private static byte[] toByteArray(final Object object) {

        byte[] result = null;
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            // The object must be Serializable; otherwise writeObject throws, and the error is
            // logged and rethrown.
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // Read from baos after writeObject so the bytes hold the complete object.
            result = baos.toByteArray();
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        } finally {
            StreamUtil.close(oos);
            StreamUtil.close(baos);
        }
        return result;
    }
}
