package istad.chs;

import java.awt.Component;

/**
 * Stand-in for the host application's login: one user, always logged in.
 */
public class UserLogin
{
	static UserContext context=new UserContext();

	public static UserContext getContext(Component cmp, int nRights, int nLevel)
	{
		return context;
	}
}
