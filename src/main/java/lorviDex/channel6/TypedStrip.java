/*
 * A channel base that only adds a type parameter and passes the console to its superclass.
 */
package lorviDex.channel6;

public abstract class TypedStrip<TYPE, C extends lorviDex.mixer7.ConsoleBase<?>> extends ChannelBase<C>
{
  public TypedStrip(C console) {
    super(console);
  }
}
