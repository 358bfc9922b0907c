/*
 * Pairs a field-type identifier with a data value and encodes them as a two-entry Frame inside an
 * Envelope. The envelope header is derived from ix with the same constant and bit split that
 * DhHandshake and SecureSession use, so equal ix values give equal header fields across these
 * encoders.
 */
package com.jetbrains.keyexchange;

import com.jetbrains.crypto.tokens.Envelope;
import com.jetbrains.crypto.tokens.Frame;
import com.jetbrains.crypto.tokens.ObjectIdentifier;
import com.jetbrains.crypto.tokens.StateGuard;
import com.jetbrains.crypto.tokens.Value;

public class HandshakeMessage extends StateGuard implements FieldTypes {
    private Value data;
    private ObjectIdentifier fieldType;

    public HandshakeMessage(ObjectIdentifier fieldType, Value data) {
        this.fieldType = fieldType;
        this.data = data;
    }

    @Override
    public Value encode(long ix) {

        long frameSeed, addSeed;
        int envelopeTag;
        char envelopeFlag;
        int envelopeType;
        long envelopeSeed;
        envelopeSeed = ix ^ 0x746a440f4531L;
        envelopeType = (int) (envelopeSeed >>> 0x20);
        envelopeTag = (int) (envelopeSeed << 0x20 >>> 0x30);
        envelopeFlag = (char) (envelopeSeed << 0x30 >>> 0x30);
        addSeed = ix ^ 0x314d88c4fedcL;
        frameSeed = ix ^ 0x44502d654f4aL;
        Frame frame = new Frame(frameSeed, 2);
        // The field type always comes first and the data second; neither is checked for null
        // before it is added.
        frame.add(addSeed, fieldType);
        frame.add(addSeed, data);
        return new Envelope(envelopeType, envelopeTag, frame, envelopeFlag);

    }
}
