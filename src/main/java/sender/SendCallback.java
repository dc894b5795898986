package sender;

/**
 * What BleManager.sendPackets hands the service to report a packet send to. The service reads the
 * sender through MessageSender.SendListener, the one implementation.
 */
public interface SendCallback {
}
