/*
 * Checks that zzhf and zzhg, two accessors behind the zzhh type over sun.misc.Unsafe, write and
 * read double, float and boolean fields at offsets taken from objectFieldOffset. Each write is
 * read back both from the field itself and through the accessor. The boolean writes must also
 * leave the byte fields declared around flag unchanged.
 */
package com.google.android.gms.internal.auth;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import org.junit.Test;
import sun.misc.Unsafe;

public class UnsafeAccessorsTest {
  /**
   * before and after hold set values, so a boolean write that spilled into nearby bytes would show
   * as a changed value.
   */
  static final class Holder {
    byte before = 7;
    boolean flag;
    byte after = 9;
    float single;
    double wide;
  }

  @Test
  public void writesLandInTheFieldsAndReadBack() throws Exception {
    Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
    theUnsafe.setAccessible(true);
    Unsafe unsafe = (Unsafe) theUnsafe.get(null);
    long flag = unsafe.objectFieldOffset(Holder.class.getDeclaredField("flag"));
    long single = unsafe.objectFieldOffset(Holder.class.getDeclaredField("single"));
    long wide = unsafe.objectFieldOffset(Holder.class.getDeclaredField("wide"));
    for (zzhh accessor : new zzhh[] {new zzhf(unsafe), new zzhg(unsafe)}) {
      Holder holder = new Holder();
      accessor.zzd(holder, wide, -3.75e-200);
      accessor.zze(holder, single, 1.5f);
      // A delta of 0 makes these double and float comparisons exact.
      assertEquals(-3.75e-200, holder.wide, 0);
      assertEquals(-3.75e-200, accessor.zza(holder, wide), 0);
      assertEquals(1.5f, holder.single, 0);
      assertEquals(1.5f, accessor.zzb(holder, single), 0);
      // Writing true and then false checks that the byte can be cleared as well as set.
      for (boolean value : new boolean[] {true, false}) {
        accessor.zzc(holder, flag, value);
        assertEquals(value, holder.flag);
        assertEquals(value, accessor.zzf(holder, flag));
        assertEquals(7, holder.before);
        assertEquals(9, holder.after);
      }
    }
  }
}
